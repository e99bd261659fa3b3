/*
 * Asks the user to confirm a fragment merge that, per its heading, is not free, and hands the
 * decision back through onClickMergeListener. The dialog takes no arguments. initView only looks
 * up the views, and initAction wires three buttons: close and cancel just dismiss, while confirm
 * invokes the listener first and then dismisses. The caller must set onClickMergeListener before
 * the user confirms; otherwise confirming only closes the dialog.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.tb.mob.R

/**
 * 不是免费的碎片合成弹窗
 */
class DebrisMergeFeeDialog : BaseMvvmDialogFragment<MyViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance(): DebrisMergeFeeDialog {
            return DebrisMergeFeeDialog().apply {
                arguments = Bundle().apply {}
            }
        }
    }

    private var ivBg: ImageView?= null
    private var ivClose: ImageView?= null

    private var tvTitle: TextView?= null
    private var tvCancel: TextView?= null
    private var tvConfirm: TextView?= null

    //点击合成
    var onClickMergeListener:(()->Unit) ?= null

    override fun getLayoutId(): Int = com.belretix.ylde.R.layout.dialog_debris_merge_fee

    override fun getHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    /**
     * The window is full width with a height that wraps the content.
     */
    override fun getWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {}
    }

    override fun initView(view: View) {
        initViewById(view)
    }

    override fun initData() {}

    private fun initViewById(rootView: View) {
        ivBg = rootView.findViewById(R.id.iv_bg)
        ivClose = rootView.findViewById(R.id.iv_close)

        tvTitle = rootView.findViewById(R.id.tv_title)
        tvCancel = rootView.findViewById(R.id.tv_cancel)
        tvConfirm = rootView.findViewById(com.bytedance.pangrowthsdk.R.id.tv_confirm)
    }

    override fun initAction() {

        ivClose?.setOnClickListener { dismissAllowingStateLoss() }

        tvCancel?.setOnClickListener { dismissAllowingStateLoss() }

        tvConfirm?.setOnClickListener {
            // Invoked before dismissal, so the caller's handler runs while this dialog is still
            // showing.
            onClickMergeListener?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {}

}
