/*
 * A two-button notice dialog fragment with a title and body text, configured through chainable
 * setters that only store values in fields. When the view is built, initView looks up the views
 * and then fills in default texts, visibility and content gravity. initData copies the stored
 * texts into the views, and initAction wires each button to run its callback and dismiss. Texts,
 * visibility and gravity are read only at those points, so they must be set before the view is
 * created.
 */
package com.calrolix.lib_core.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.calrolix.lib_core.R
import com.calrolix.lib_core.base.dialog.BaseDialogFragment
import com.calrolix.lib_core.common.MyButton
import com.calrolix.lib_core.common.MyTextView
import com.calrolix.lib_core.util.ColorUtils

class CommonNoticeDialog : BaseDialogFragment() {
    private var tvTitle: MyTextView? = null
    private var tvContent: MyTextView? = null
    private var btnLeft: MyButton? = null
    private var btnRight: MyButton? = null

    private var title: String? = ""
    private var content: String? = ""
    private var leftBtnText: String? = ""
    private var rightBtnText: String? = ""

    private var leftBtnVisible: Boolean = true
    private var titleVisible: Boolean = true
    private var contentVisible: Boolean = true

    /**
     * -1 means no gravity was chosen; initConfigInfo replaces it with Gravity.START.
     */
    private var contentGravity: Int = -1

    var onClickLeftBtn: (() -> Unit)? = null
    /**
     * Renames the generated setter on the JVM so it does not clash with the explicit
     * setOnClickRightBtn below, which has the same parameter type.
     */
    @set:JvmName("setOnClickRightBtnValue")
    var onClickRightBtn: (() -> Unit)? = null

    /**
     * Writes the same property as the renamed property setter.
     */
    fun setOnClickRightBtn(listener: (() -> Unit)?) {
        onClickRightBtn = listener
    }

    companion object {
        @JvmStatic
        fun newInstance() = CommonNoticeDialog().apply {
            arguments = Bundle().apply {
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_common_notice_layout
    }

    override fun initView(view: View?) {
        // The views must be found first, because initConfigInfo writes visibility and gravity
        // through them.
        initDataView(view)
        initConfigInfo()
    }

    private fun initDataView(view: View?) {
        tvTitle = view?.findViewById(R.id.tv_title)
        tvContent = view?.findViewById(R.id.tv_content)

        btnLeft = view?.findViewById(R.id.btn_left)
        btnRight = view?.findViewById(R.id.btn_right)
    }

    private fun initConfigInfo() {
        // A null or empty title falls back to the Notice string, so setTitle("") still shows that
        // default. The button texts fall back to Cancel and Confirm the same way.
        if (title.isNullOrEmpty()) {
            title = getString(R.string.Notice)
        }
        if (leftBtnText.isNullOrEmpty()) {
            leftBtnText = getString(R.string.Cancel)
        }
        if (rightBtnText.isNullOrEmpty()) {
            rightBtnText = getString(R.string.Confirm)
        }
        if (contentGravity == -1) {
            contentGravity = Gravity.START
        }
        tvTitle?.visibility = if (titleVisible) View.VISIBLE else View.GONE
        tvContent?.visibility = if (contentVisible) View.VISIBLE else View.GONE
        btnLeft?.visibility = if (leftBtnVisible) View.VISIBLE else View.GONE
        // Only visibility and gravity are applied here; the texts are assigned later in initData.
        tvContent?.gravity = contentGravity
    }

    override fun initData() {
        tvTitle?.text = title
        tvContent?.text = content
        btnLeft?.text = leftBtnText
        btnRight?.text = rightBtnText
    }


    override fun initAction() {
        // The callback runs before the dismiss. dismissAllowingStateLoss still closes the dialog
        // if the fragment state was already saved.
        btnLeft?.setOnClickListener {
            onClickLeftBtn?.invoke()
            dismissAllowingStateLoss()
        }

        btnRight?.setOnClickListener {
            onClickRightBtn?.invoke()
            dismissAllowingStateLoss()
        }
    }


    /***
     * 设置是否显示标题
     * @param visible 标题是否显示
     */
    fun setTitleVisible(visible: Boolean): CommonNoticeDialog {
        // Stored only; initConfigInfo reads it when the view is built.
        titleVisible = visible
        return this
    }


    /**
     * 设置是否显示内容
     * @param visible 内容是否显示
     */
    fun setContentVisible(visible: Boolean): CommonNoticeDialog {
        contentVisible = visible
        return this
    }


    /**
     * 设置左边按钮的text
     * @param text 按钮显示的text
     */
    fun setLeftBtnText(text: String?): CommonNoticeDialog {
        leftBtnText = text
        return this
    }

    /**
     * 设置右边按钮的text
     * @param text 按钮显示的text
     */
    fun setRightBtnText(text: String?): CommonNoticeDialog {
        rightBtnText = text
        return this
    }

    /**
     * 设置title显示的text
     * @param text title显示的text
     */
    fun setTitle(text: String?): CommonNoticeDialog {
        title = text
        return this
    }

    /**
     * 设置content显示的text
     * @param text content显示的text
     */
    fun setContent(text: String?): CommonNoticeDialog {
        content = text
        return this
    }

    /**
     * 设置左边按钮是否展示
     * @param isVisible 左边按钮是否展示
     */
    fun setLeftBtnVisible(isVisible: Boolean): CommonNoticeDialog {
        leftBtnVisible = isVisible
        return this
    }

    /**
     * 设置内容的gravity
     * @param gravity 内容的gravity
     */
    fun setContentGravity(gravity: Int): CommonNoticeDialog {
        // Any value other than -1 is applied as given to the content view's gravity.
        contentGravity = gravity
        return this
    }

    /**
     * 设置内容的文字颜色
     * @param colorResId 内容文字颜色
     */
    fun setContentTextColor(colorResId: Int): CommonNoticeDialog {
        // This acts on the view directly rather than storing a value. Before initDataView has run,
        // tvContent is null and the call does nothing.
        tvContent?.setTextColor(ColorUtils.getColor(colorResId))
        return this
    }
}
