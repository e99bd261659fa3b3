/*
 * Bottom sheet that asks the user to confirm a fragment merge and reports the confirmation through
 * onClickMergeListener. After the view lookup, cancel just dismisses. Confirm ignores fast repeat
 * taps, invokes the listener and then dismisses. Nothing is observed from HomeViewModel.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.tb.mob.R

/**
 * 碎片合成提示弹窗
 */
class DebrisMergeNoticeDialog : BaseMvvmBottomSheetDialog<HomeViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance(): DebrisMergeNoticeDialog {
            return DebrisMergeNoticeDialog().apply {
                arguments = Bundle().apply {}
            }
        }
    }

    private var tvCancel: TextView?= null
    private var tvConfirm: TextView?= null

    //点击合成
    var onClickMergeListener:(()->Unit) ?= null

    override fun getLayoutId(): Int = com.belretix.ylde.R.layout.dialog_debris_merge_notice

    override fun getHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {}
    }

    override fun initView(view: View) {
        setLayoutBgTransparent()

        initViewById(view)
    }

    override fun initData() {}

    private fun initViewById(rootView: View) {
        tvCancel = rootView.findViewById(R.id.tv_cancel)
        tvConfirm = rootView.findViewById(com.bytedance.pangrowthsdk.R.id.tv_confirm)
    }

    override fun initAction() {

        tvCancel?.setOnClickListener { dismissAllowingStateLoss() }
        tvConfirm?.setOnClickListener {
            // The fast-click check keeps a double tap from invoking the merge callback twice
            // before the dismiss takes effect.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // If no listener was set, confirming only closes the sheet.
            onClickMergeListener?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {}

    override fun onDestroy() {
        super.onDestroy()
    }
}
