/*
 * Shows a bottom sheet of support contact details. It writes a group number and an e-mail into
 * text views, and wires buttons to close the sheet, copy either value to the clipboard, or open
 * the messaging app. The base class receives the layout id, the cancelable flag and a wrap-content
 * height through overrides. Each literal is written twice, once for display and once for copying,
 * so both copies must change together.
 */
package com.alralin.mvvm.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.OpenAppUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel

class ContactKefuDialog : BaseMvvmBottomSheetDialog<MhxqViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance(): ContactKefuDialog {
            // Arguments are set to an empty bundle, so the dialog reads nothing from them.
            val args = Bundle()
            val fragment = ContactKefuDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(view: View) {
        // Looks views up through requireView() rather than the view parameter; requireView throws
        // if the fragment view does not exist yet, and ?. skips a missing id.
        requireView().findViewById<TextView>(R.id.tv_qq_group)?.setText("100000001")
        requireView().findViewById<TextView>(R.id.tv_email)?.setText("support@service.example")
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int = R.layout.dialog_contact_kefu

    override fun initAction() {
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            // The state-loss variant avoids an exception if the close tap arrives after the state
            // has been saved.
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.tv_copy)?.setOnClickListener {
            // Copies the literal value itself; the text shown in tv_qq_group is not read.
            TextUtil.copyToClipboard(mContext, "100000001")
        }
        requireView().findViewById<TextView>(R.id.tv_add_qq)?.setOnClickListener {
            OpenAppUtil.openQQByPkName(mContext)
        }
        requireView().findViewById<TextView>(R.id.tv_copy_email)?.setOnClickListener {
            TextUtil.copyToClipboard(mContext, "support@service.example")
        }
    }

    override fun initObserver() {
    }

    /****************
     *
     * 发起添加群流程
     *
     * @param key 由官网生成的key
     */
    private fun joinQQGroup(key: String) {
        val intent = Intent()
        // The key is appended as-is to the end of the fixed URI.
        intent.data =
            Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // startActivity throws when no installed app handles this URI; the catch shows a toast
        // instead of crashing.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.normal("未安装手Q或安装的版本不支持")
        }
    }

    /**
     * Both values go to the base class hooks: the sheet is cancelable and only as tall as its
     * content.
     */
    override fun isCancelable() = true

    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
}
