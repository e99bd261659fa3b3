/*
 * Shows a full-screen invite-sharing dialog with a title, a description, a cover picture and a QR
 * code for an invite link built from the user's invite code. All setup and wiring happen in the
 * constructor, so a caller only builds the object and calls show(). There are four buttons, and
 * each one dismisses the dialog. One sends the link as a web page message to a WeChat chat, one
 * copies it to the clipboard, one saves a picture of the content layout to the gallery, and one
 * only closes the dialog. The WeChat share downloads its thumbnail on a new background thread
 * before it calls the SDK.
 */
package com.alralin.mvvm.dialog.playlet_self

import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.constant.BaseUrlConstant
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.PublicUtils
import com.belretix.ylde.R
import com.alralin.utils.IntentUtils
import com.alralin.utils.UIUtils
import com.alralin.utils.Util
import com.squareup.picasso.Picasso
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class ShareDialog(private var context :Context, title: String, desc: String, coverImage: String) {
    private lateinit var dialog: Dialog
    private val tvTitle: TextView
    private val tvDesc: TextView
    private val ivCode: ImageView
    private lateinit var tvWeixin: TextView
    private lateinit var tvCopy: TextView
    private lateinit var tvSave: TextView
    private lateinit var tvCancel: TextView
    private lateinit var ivPic: ImageView
    private lateinit var llContent: LinearLayout
    /**
     * The WeChat API handle is created as soon as the object is built, from the constructor
     * context, with signature checking turned on by the third argument.
     */
    private var api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true)
    init {
        dialog = Dialog(context, com.dalvoza.video.R.style.custom_dialog_style)
        dialog.setContentView(R.layout.dl_share)
        llContent = dialog.findViewById(R.id.ll_content)
        tvWeixin = dialog.findViewById(R.id.tv_share_weixin)
        tvCopy = dialog.findViewById(R.id.tv_share_copy)
        tvSave = dialog.findViewById(R.id.tv_share_save)
        tvCancel = dialog.findViewById(R.id.tv_share_cancel)
        ivPic = dialog.findViewById(R.id.iv_pic)
        tvTitle = dialog.findViewById(R.id.tv_title)
        tvDesc = dialog.findViewById(R.id.tv_desc)
        ivCode = dialog.findViewById(R.id.iv_code)
        val window = dialog.window
        window?.setGravity(Gravity.CENTER)
        val displayMetrics = context.applicationContext.resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        // The window fills the screen in both directions, so the width and height read above are
        // used only to size the cover image.
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        // Back presses and taps outside the dialog cannot close it, so the four buttons below are
        // the way out.
        dialog.setCancelable(false)
        tvTitle.text = title
        tvDesc.text = desc
        // The cover is resized to the full screen width and 80% of the screen height, then
        // center-cropped. For example, on a 1080x2400 screen it is decoded at 1080x1920.
        Picasso.get()
            .load(coverImage)
            .resize((1.0f * width).toInt(), (0.8 * height).toInt())
            .centerCrop()
            .into(ivPic)
        // The same invite URL is built again in the copy handler and in shareWx, and each time the
        // invite code is read fresh. A code that changes after construction therefore reaches copy
        // and share but not this QR image.
        val url =
            "https://download.example/#/?inviteCode=" + UserInfoUtil.getInviteCode()
        // The QR bitmap is generated right away on the calling thread, with the sizes 120 and 110
        // dp converted to pixels.
        ivCode.setImageBitmap(
            IntentUtils.generateQRCode(
                url, UIUtils.dip2px(120F),
                UIUtils.dip2px(110F)
            )
        )
        tvWeixin.setOnClickListener{
            shareWx()
            // The dialog closes at once, while the share goes on by itself on its own thread.
            dialog.dismiss()
        }
        tvCopy.setOnClickListener {
            IntentUtils.copyToClipboard("https://download.example/#/?inviteCode=" + UserInfoUtil.getInviteCode(), context)
            dialog.dismiss()
        }
        tvSave.setOnClickListener {
            val content = llContent
            // The saved image comes from llContent's view state at the moment of the tap.
            val bitmap = PublicUtils.viewConversionBitmap(content)
            PublicUtils.saveImageToGallery(context, bitmap)
            dialog.dismiss()
        }
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }
    }

    fun show() {
        dialog.show()
    }

    /**
     * 分享到微信
     */
    private fun shareWx() {
        // The download uses a separate thread because network calls are not allowed on the main
        // thread. The thread is not tied to the dialog and runs on after the dismiss.
        Thread {
            try {
            //在子线程中下载缩略图
            val url = URL(BaseUrlConstant.host("https://h5.example/res/2023/08/31/20230831133620190.png"))
            val conn = url.openConnection() as HttpURLConnection

            conn.requestMethod = "GET"
            conn.doInput = true
            conn.connect()
            //获取服务器端返回的输入流
            val iss = conn.inputStream
            // decodeStream returns null when the data cannot be decoded, and that null is passed
            // to bmpToByteArray unchanged.
            val bitmap = BitmapFactory.decodeStream(iss)
            iss.close()

            val webpageObject = WXWebpageObject()
            webpageObject.webpageUrl = "https://download.example/#/?inviteCode=" + UserInfoUtil.getInviteCode()
            val msg = WXMediaMessage(webpageObject)
            msg.title = "免费看剧还有福利 "
            msg.description = "您的好友邀请您一起看剧领奖励，娱乐大鳄免费版不仅看剧爽还能领奖励。"
            val thumbBmp = bitmap
            //设置缩略图
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true)

            val req = SendMessageToWX.Req()
            // The transaction tag is "webpage" followed by the current millis, for example
            // "webpage12345", so each request gets its own tag.
            req.transaction = buildTransaction("webpage")
            req.message = msg
            // WXSceneSession sends the message to a single chat rather than to the timeline.
            req.scene = SendMessageToWX.Req.WXSceneSession
            api?.sendReq(req)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }.start()
    }
    /**
     * A null type gives just the millis as a string; otherwise the type is put in front of the
     * millis.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }
    interface onClickListener {
        fun goAd()
        fun exitAd()
    }
}
