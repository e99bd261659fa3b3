/*
 * A bottom sheet that asks the user to confirm a sync. The cancel button only dismisses it. The
 * confirm button runs the caller-set onClickSureListener and then dismisses, unless the tap comes
 * too soon after the previous one. Listeners are attached only to views found in initViewById, so
 * a view missing from the layout stays null and gets no listener.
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

class SyncCardDialog : BaseMvvmBottomSheetDialog<HomeViewModel>() {

    //点击确定回调
    var onClickSureListener: (() -> Unit)? = null

    private var tvContent: TextView? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null

    override fun initView(view: View) {
        setLayoutBgTransparent()
        initViewById(view)
    }

    private fun initViewById(view: View) {
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvConfirm = view.findViewById(com.bytedance.pangrowthsdk.R.id.tv_confirm)
        tvContent = view.findViewById(R.id.tv_content)
    }

    override fun initAction() {
        tvCancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvConfirm?.setOnClickListener {
            // The callback runs before dismissal, so the caller acts while the dialog is still
            // attached. A rapid second tap returns early and fires nothing.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickSureListener?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {

    }

    override fun initObserver() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return com.belretix.ylde.R.layout.dialog_sync_card
    }

    override fun getHeight(): Int {
        // Wrap-content height lets the sheet take the height of its layout instead of a fixed
        // size.
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
