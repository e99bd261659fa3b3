/*
 * Builds and shows a centred notice about the device check, picking the message and buttons from a
 * type code. Each showNoticeDialog call inflates a fresh layout into a new Dialog held in dialog2,
 * so dialogDismiss acts only on the most recent one. The confirm text runs the optional
 * onClickConfirm callback before closing, while the image button only closes. Types 1 and 3 keep
 * confirm visible and allow back-cancel, type 2 hides confirm and blocks cancelling, and any other
 * value keeps the layout's own text.
 */
package com.alralin.mvvm.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belretix.ylde.R
import com.alralin.utils.AbScreenUtils

class CheckNoticeDialog {

    companion object {
        private val TAG = "CheckNoticeDialog"

        @JvmStatic
        fun newInstance(): CheckNoticeDialog {
            val args = Bundle()
            return CheckNoticeDialog()
        }
    }

    var dialog2: Dialog? = null
    var mRoot: LinearLayout? = null
    /**
     * Set by the caller before the user taps confirm; when it is null, confirm only closes the
     * dialog.
     */
    var onClickConfirm: (() -> Unit)? = null

    fun showNoticeDialog(context: Context?, type: Int) {
        if (context == null) return
        dialog2 = Dialog(context)
        val inflater = LayoutInflater.from(context)
        var window : Window? = null
        val root: View = inflater.inflate(R.layout.dl_notice_check_device, null)
        val txt_2: ImageView = root.findViewById(R.id.btn_2)
        val txt_3: TextView? = root.findViewById(R.id.txt_3)
        val txt_1: TextView = root.findViewById(R.id.txt_1)
        mRoot = root.findViewById(R.id.root)
        txt_2.setOnClickListener {
            dialog2?.dismiss()
        }
        txt_1.setOnClickListener{ v ->
            onClickConfirm?.invoke();
            dialog2?.dismiss()
        }
        //去掉系统自带的Dialog
        dialog2?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog2?.setContentView(root)
        // Read after setContentView so that the root already has layout params from its parent;
        // the non-null cast throws if they are missing.
        val params = root.layoutParams as ViewGroup.MarginLayoutParams
        //通过Params来改变宽度
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Screen width minus a 78dp margin. For example, if dp2px returns 234 on a 1080-pixel-wide
        // screen, the dialog is 846 pixels wide.
        params.width = AbScreenUtils.getScreenWidth(context, false) - AbScreenUtils.dp2px(context, 78f)
        root.setLayoutParams(params)
        window = dialog2?.window

        window!!.setGravity(Gravity.CENTER)
        if (type == 1) {
            txt_3?.text = "请关闭无障碍模式，否则无法获得积分"
            txt_1?.visibility = View.VISIBLE
            dialog2?.setCancelable(true)
        } else if (type == 2) {
            txt_3?.text = "虚拟机暂不支持，请使用正常手机设备"
            txt_1?.visibility = View.GONE
            dialog2?.setCancelable(false)
        } else if (type == 3) {
            txt_3?.text = "手机无卡，请换手机再试"
            txt_1?.visibility = View.VISIBLE
            dialog2?.setCancelable(true)
        }
        dialog2?.setOnDismissListener { dialog: DialogInterface? -> }
        dialog2?.setOnShowListener { Log.e("CountDownTimer", "弹窗出来了") }
        if (dialog2?.isShowing != true) {
            dialog2?.show()
        }
    }

    fun dialogDismiss() {
        dialog2?.dismiss()
    }
}
