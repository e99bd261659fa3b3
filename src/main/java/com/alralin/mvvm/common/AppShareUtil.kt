/*
 * Shares a web page link through the WeChat SDK, either to a single chat or to the timeline. Each
 * call starts its own thread that downloads one fixed thumbnail image, decodes it, and builds a
 * page message with the shared title, description and thumbnail bytes. The request carries a
 * transaction string from buildTransaction, and the two share methods differ only in the target
 * scene.
 */
package com.alralin.mvvm.common

import android.graphics.BitmapFactory
import com.alralin.utils.Util
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class AppShareUtil {
    companion object {
        /**
         * Title and description are shared by both share methods; nothing in this class reassigns
         * them.
         */
        private var shareTitle = "免费看剧还有福利"
        private var shareDescription = "您的好友邀请您一起看剧领奖励，娱乐大鲤免费版不仅看剧爽还能领奖励。"

        /**
         * Runs the download and send on a new thread, so the network call stays off the caller's
         * thread; with a null api the request is built but never sent.
         */
        fun shareToWxFriend(api: IWXAPI?, pageUrl: String?) {
            Thread(Runnable {
                try {
                val url =
                    URL("https://h5.app-share.example/res/2023/08/31/20230831133620190.png")
                val conn = url.openConnection() as HttpURLConnection
                conn.requestMethod = "GET"
                conn.doInput = true
                conn.connect()
                val input = conn.inputStream
                // The stream is decoded fully before being closed.
                val bitmap = BitmapFactory.decodeStream(input)
                input.close()
                val wxWebpage = WXWebpageObject()
                wxWebpage.webpageUrl = pageUrl
                val wxMediaMessage = WXMediaMessage(wxWebpage)
                wxMediaMessage.title = shareTitle
                wxMediaMessage.description = shareDescription
                val bmp = bitmap
                // The decoded bitmap is converted to the thumbnail byte array through
                // Util.bmpToByteArray.
                wxMediaMessage.thumbData = Util.bmpToByteArray(bmp, true)
                val req = SendMessageToWX.Req()
                // Gives each request a distinct tag, e.g. "webpage" plus the current millis.
                req.transaction = buildTransaction("webpage")
                req.message = wxMediaMessage
                // Session targets a single chat; shareToWxCircle uses the timeline scene instead.
                req.scene = SendMessageToWX.Req.WXSceneSession
                // An IOException during connect or read lands in the empty catch below, so nothing
                // is sent and no error reaches the caller.
                api?.sendReq(req)
                } catch (e: IOException) {
                }
            }).start()
        }

        /**
         * For a null type, only the current millis is returned; otherwise the type is prefixed, so
         * "webpage" at millis 1000 yields "webpage1000".
         */
        private fun buildTransaction(type: String?): String? {
            return if (type == null) System.currentTimeMillis()
                .toString() else type + System.currentTimeMillis()
        }

        /**
         * Same steps as shareToWxFriend except the scene, which posts to the timeline.
         */
        fun shareToWxCircle(api: IWXAPI?, pageUrl: String?){
            Thread(Runnable {
                try {
                val url = URL("https://h5.app-share.example/res/2023/08/31/20230831133620190.png")
                val conn = url.openConnection() as HttpURLConnection
                conn.requestMethod = "GET"
                conn.doInput = true
                conn.connect()
                val input = conn.inputStream
                val bitmap = BitmapFactory.decodeStream(input)
                input.close()

                val wxWebpage = WXWebpageObject()
                wxWebpage.webpageUrl = pageUrl
                val wxMediaMessage = WXMediaMessage(wxWebpage)
                wxMediaMessage.title = shareTitle
                wxMediaMessage.description = shareDescription
                val bmp = bitmap
                wxMediaMessage.thumbData = Util.bmpToByteArray(bmp, true)

                val req = SendMessageToWX.Req()
                req.transaction = buildTransaction("webpage")
                req.message = wxMediaMessage
                req.scene = SendMessageToWX.Req.WXSceneTimeline
                api?.sendReq(req)
                } catch (e: IOException) {
                }
            }).start()
        }
    }
}
