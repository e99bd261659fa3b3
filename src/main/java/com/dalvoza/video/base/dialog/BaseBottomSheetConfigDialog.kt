/*
 * Bottom-sheet dialog base that inflates a shared container layout and then inflates the
 * subclass's own layout into the container's ll_root. Once the view exists, onViewCreated runs the
 * subclass hooks initView, initData and initAction in that order. It then subscribes to a
 * LiveEventBus key if the subclass supplies one. It also manages a single LoadingDialog shown as a
 * child fragment.
 */
package com.dalvoza.video.base.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalvoza.video.R
import com.dalvoza.video.base.activity.BaseConfigActivity

/**
 * 内容布局由子类提供，基类只提供容器
 */
abstract class BaseBottomSheetConfigDialog : BaseBottomSheetDialogFragment() {
    private lateinit var llRoot: LinearLayout
    private var contentView: View? = null
    /**
     * Set again in onCreateView, once the fragment is attached and activity can be read.
     */
    private var mActivity: FragmentActivity? = activity
    private var loadingDialog: LoadingDialog? = null

    /**
     * Assigned in onAttach, which runs before onCreateView, so initLayout can use it to build an
     * inflater.
     */
    lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The container layout comes from rootLayout, and the subclass content is added into it by
        // initLayout.
        val view = inflater.inflate(rootLayout, container, false)
        initLayout(view)
        mActivity = activity

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views exist at this point, so subclasses can bind them in initView before data loading
        // and click wiring.
        initView(view)
        initData()
        initAction()
        handleEvent()
        initEventBus()
    }

    protected val rootLayout: Int
        get() = R.layout.dialog_base_bottom_sheet_config

    private fun initLayout(view: View) {
        llRoot = view.findViewById(R.id.ll_root)
        val layoutId = getLayoutId()
        // A layout id of 0 skips content inflation, leaving contentView null unless setContentView
        // is called.
        if (layoutId != 0) {
            val inflater = LayoutInflater.from(mContext)
            // Because a root is passed, the layout is attached to llRoot and the call returns
            // llRoot itself, which is what contentView then holds.
            contentView = inflater.inflate(layoutId, llRoot)
        }
    }

    fun getContentView() = contentView

    fun setContentView(contentView: View?) {
        this.contentView = contentView
    }

    private fun initEventBus() {
        val init = registerEvent()
        // Only a non-empty key subscribes. The observer is bound to this fragment's lifecycle, so
        // events arrive only while it is active.
        if (!TextUtils.isEmpty(init)) {
            LiveEventBus.get(init!!, Any::class.java).observe(this) { t ->
                onReceiverEvent(t)
            }
        }
    }

    /**
     * @param event 接收的事件
     */
    protected open fun onReceiverEvent(event: Any?) {

    }

    /**
     * @return 注册事件
     */
    protected open fun registerEvent(): String? {
        // The null default means no event subscription is made.
        return null
    }

    /**
     * @return 内容部分布局id
     */
    abstract fun getLayoutId(): Int

    /**
     * 初始化view
     */
    abstract fun initView(view: View)

    /**
     * 初始化数据
     */
    abstract fun initData()

    /**
     * 处理事件
     */
    abstract fun initAction()

    private fun handleEvent() {
    }

    open fun hideKeyboard() {
        // Has no effect when the host is not a BaseConfigActivity.
        if (activity is BaseConfigActivity) {
            val activity = activity as BaseConfigActivity?
            activity!!.hideKeyboard()
        }
    }

    fun getMLlParentContent() = llRoot

    protected fun getMActivity() = mActivity
    protected fun setMActivity(mActivity: FragmentActivity?) {
        this.mActivity = mActivity
    }

    open fun showLoadingDialog() {
        showLoadingDialog(true)
    }

    open fun showLoadingDialog(cancelable: Boolean) {
        // An existing loading dialog is dismissed and replaced by a new one; the first call
        // creates one.
        loadingDialog?.let {
            it.dismissAllowingStateLoss()
            loadingDialog = LoadingDialog()
            Unit
        } ?: kotlin.run {
            loadingDialog = LoadingDialog()
        }
        // The isAdded check avoids showing the same fragment instance twice.
        loadingDialog?.let {
            it.setCancelable(cancelable)
            if (!it.isAdded) {
                it.show(childFragmentManager, "LoadingDialog")
            }
        }
    }

    open fun hideLoadingDialog() {
        // Does nothing if no loading dialog was ever shown.
        loadingDialog?.dismissAllowingStateLoss()
    }
}
