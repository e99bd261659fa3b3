/*
 * Shows a full-width notice for an account that is being deleted, with two ways out. Continuing
 * logs out and closes the dialog at once. Cancelling the deletion goes through the view model, and
 * the dialog only finishes when the view model's cancelDeleteAccountResult emits: the observer
 * then shows a toast, logs out and dismisses. Both paths end with the user logged out.
 */
package com.alralin.mvvm.dialog

import android.os.Bundle
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import android.content.DialogInterface
import android.view.View
import android.view.WindowManager

class AccountDeleteLoginNoticeDialog : BaseMvvmDialogFragment<MyViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance(): AccountDeleteLoginNoticeDialog {
            val args = Bundle()
            val dialog = AccountDeleteLoginNoticeDialog()
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Only starts the request; the dialog stays open until the result reaches the observer
     * registered in initObserver.
     */
    private fun cancelDeleteAccount() {
        mViewModel?.cancelDeleteAccount()
    }

    override fun initView(view: View?) {

    }

    override fun initData() {
    }

    override fun initAction() {
        view!!.findViewById<TextView?>(R.id.tv_continue)?.setOnClickListener {
            UserInfoUtil.logout()
            dismissAllowingStateLoss()
        }
        view!!.findViewById<TextView?>(R.id.tv_cancel_delete)?.setOnClickListener {
            cancelDeleteAccount()
        }
    }

    override fun initObserver() {
        // Bound to this fragment's lifecycle. The emitted value is not inspected, so every
        // emission gets the same toast, logout and dismissal.
        mViewModel?.cancelDeleteAccountResult?.observe(this) { res ->
            ToastUtils.normal("取消成功，可以继续登录")
            UserInfoUtil.logout()
            dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_account_delete_login_notice
    }

    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }
}
