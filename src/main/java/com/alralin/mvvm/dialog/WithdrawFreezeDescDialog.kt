/*
 * Shows a fixed description dialog whose only control is a close button, sized to the full screen
 * width and to its content's height. Closing it reaches onDismiss, which runs the optional
 * dialogClose callback so the caller can react.
 */
package com.alralin.mvvm.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.belretix.ylde.R
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel

class WithdrawFreezeDescDialog
    : BaseMvvmDialogFragment<MhxqViewModel>() {

    // Set by the caller before showing; if it is null, nothing extra runs on dismiss.
    var dialogClose :(()->Unit)?=null


    override fun getLayoutId(): Int {
        return R.layout.dialog_withdraw_freeze_desc
    }

    override fun initView(view: View) {
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogClose?.invoke()
    }


    override fun initData() {


    }

    override fun initAction() {

    }

    override fun initObserver() {
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    companion object {
        @JvmStatic
        fun newInstance(): WithdrawFreezeDescDialog {
            val args = Bundle()
            val fragment = WithdrawFreezeDescDialog()
            fragment.arguments = args
            return fragment
        }
    }


}
