/*
 * Base for bottom sheets that put a subclass layout inside a shared root layout. onCreateView
 * inflates the root, then inflates getLayoutId's layout into its ll_root container. onViewCreated
 * then calls initView, initData and initAction in that order, and subscribes to the LiveEventBus
 * channel named by registerEvent. It also offers keyboard hiding and a loading dialog shown in
 * this sheet's child fragment manager.
 */
package com.calrolix.lib_core.base.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.calrolix.lib_core.R
import com.calrolix.lib_core.base.activity.BaseConfigActivity
import com.calrolix.lib_core.common.dialog.LoadingDialog
import com.calrolix.lib_core.util.ColorUtils
import com.jeremyliao.liveeventbus.LiveEventBus

abstract class BaseBottomSheetConfigDialog() : BaseBottomSheetDialogFragment() {

    /**
     * Set in onAttach, which runs before onCreateView, where initLayout needs it.
     */
    lateinit var mContext: Context
    /**
     * The fragment has no host when this is set at construction, so onCreateView sets it again.
     */
    protected var mActivity: FragmentActivity? = activity
    private var loadingDialog: LoadingDialog? = null

    private lateinit var llRoot: LinearLayout
    /**
     * Reading this before onCreateView throws, because llRoot is lateinit.
     */
    val mLlParentContent: LinearLayout
        get() = llRoot

    var contentView: View? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // getRootLayout is not open, so every subclass gets the same shell.
        val view = inflater.inflate(getRootLayout(), container, false)
        initLayout(view)
        mActivity = activity
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        initAction()
        handleEvent()
        initEventBus()
    }

    protected fun getRootLayout(): Int {
        return R.layout.dialog_base_bottom_sheet_config
    }

    abstract fun initView(rootView: View)
    abstract fun getLayoutId(): Int
    abstract fun initData()
    abstract fun initAction()


    private fun initLayout(rootView: View) {
        llRoot = rootView.findViewById(R.id.ll_root)
        val layoutId = getLayoutId()
        // A layout id of 0 means no inner layout, and contentView stays null.
        if (layoutId != 0) {
            val from = LayoutInflater.from(mContext)
            // Passing llRoot as parent attaches the layout to it, and inflate then returns llRoot
            // itself, so contentView refers to the container.
            contentView = from.inflate(layoutId, llRoot)
        }
    }

    /**
     * 显示bottomSheetDialog布局是透明样式
     */
    open fun setLayoutBgTransparent() {
        llRoot.setBackgroundColor(ColorUtils.getColor(R.color.color_transparent))
    }


    /**
     * 初始化监听接收器
     */
    private fun initEventBus() {
        //事件标识通道
        val eventType = registerEvent()
        // A null or empty channel name means no subscription is made.
        if (eventType.isNullOrEmpty()) {
            return
        }
        // The fragment is the lifecycle owner, so the subscription follows the fragment's
        // lifecycle.
        LiveEventBus.get(eventType, Any::class.java)
            .observe(this) {
                onReceiverEvent(it)
            }
    }

    private fun handleEvent() {
    }

    /**
     * 注册监听接收器，获取监听到的内容并处理
     */
    protected open fun registerEvent(): String? {
        return null
    }

    /**
     * 事件页监听内容接收器，内容从这里获取，在这里进行处理
     */
    protected open fun onReceiverEvent(t: Any?) {
    }


    open fun hideKeyboard() {
        // Does nothing unless the host is a BaseConfigActivity.
        if (activity is BaseConfigActivity) {
            (activity as BaseConfigActivity).hideKeyboard()
        }
    }

    open fun showLoadingDialog() {
        showLoadingDialog(true)
    }

    open fun showLoadingDialog(cancelable: Boolean) {
        // If a LoadingDialog already exists it is dismissed first, then a new one is shown
        // with the new cancelable setting.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog()
        } else {
            loadingDialog?.dismissAllowingStateLoss()
            loadingDialog = LoadingDialog()
        }
        loadingDialog?.apply {
            isCancelable = cancelable
            // A freshly created LoadingDialog is not yet added, so show runs here.
            if (!isAdded) {
                // show commits the transaction later, while the message variant below uses
                // showNow, which commits at once.
                show(this@BaseBottomSheetConfigDialog.childFragmentManager, "LoadingDialog")
            }
        }
    }

    open fun hideLoadingDialog() {
        // Dismisses but keeps the reference; the next show call replaces it.
        loadingDialog?.dismissAllowingStateLoss()
    }

    open fun showLoadingDialog(msg: String) {
        showLoadingDialog(true, msg)
    }

    open fun showLoadingDialog(cancelable: Boolean, msg: String) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog()
        } else {
            loadingDialog?.dismissAllowingStateLoss()
            loadingDialog = LoadingDialog()
        }
        // The message is set before the dialog is shown.
        loadingDialog?.setMsg(msg)
        loadingDialog?.apply {
            isCancelable = cancelable
            if (!isAdded) {
                showNow(this@BaseBottomSheetConfigDialog.childFragmentManager, "LoadingDialog")
            }
        }
    }
}
