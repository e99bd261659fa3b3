/*
 * Confirms giving debris to another user and sends the request through MyViewModel. newInstance
 * stores the debris id, the target user id and a display name as arguments. initView reads them
 * back, turning missing values into empty strings or a default name, and fills the title. The
 * confirm button builds the request, and the sendDebrisResult observer shows the outcome, posts a
 * DebrisGiveEvent on the Bus on success and closes the dialog either way.
 */
package com.alralin.mvvm.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.DebrisGiveEvent
import com.alralin.mvvm.model.request.DebrisSendReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.calrolix.lib_core.util.ToastUtils

class SendDebrisDialog
    : BaseMvvmDialogFragment<MyViewModel>() {


    private var id: String? = null
    private var userID: String? = null
    private var userName: String? = null


    override fun getLayoutId(): Int {
        return R.layout.dialog_send_debris
    }

    override fun initView(view: View) {

        val args = arguments
        id = args?.getString("id") ?: ""
        userID = args?.getString("userId") ?: ""
        // A missing name falls back to a fixed word, which then appears in the title.
        userName = args?.getString("userName") ?: "他"

        requireView().findViewById<TextView>(R.id.tv_title).text =
            "赠送后不可撤销，确定要赠送碎片给${userName}吗？"

        requireView().findViewById<TextView>(R.id.tv_dismiss)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            sendDebrisToUse()
        }

    }

    // Both ids are parsed to Int here; a non-numeric or missing value (read as an empty string)
    // makes toInt throw, which is caught and shown as a failure toast without sending anything.
    private fun sendDebrisToUse() {
        try {
            val debris = DebrisSendReq()
            debris.apply {
                this.id = this@SendDebrisDialog.id?.toInt()
                this.userId = this@SendDebrisDialog.userID?.toInt()
            }
            mViewModel?.sendDebrisToUser(debris)
        }catch (e:Exception){
            ToastUtils.show("赠送失败")
        }

    }


    override fun initData() {


    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun initAction() {

    }

    override fun initObserver() {
        mViewModel?.apply {
            sendDebrisResult.observe(this@SendDebrisDialog) {
                if (it) {
                    ToastUtils.show("赠送成功")
                    // Only a true result posts the event, so other listeners hear of the gift only
                    // when it succeeded.
                    Bus.getInstance().sendEvent(DebrisGiveEvent(true))
                } else {
                    ToastUtils.show("赠送失败，请稍后再试")
                }
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(id: String?, userID: String?, userName: String?): SendDebrisDialog {
            val args = Bundle()
            args.putString("id", id)
            args.putString("userId", userID)
            args.putString("userName", userName)
            val fragment = SendDebrisDialog()
            fragment.arguments = args
            return fragment
        }
    }


}
