/*
 * Stand-alone platform actions for screens, with no state shared between them. They copy text to
 * the clipboard with a toast, and download and install an update through lib_core while relaying
 * progress to the main thread. They also render a QR bitmap and open a link with an implicit VIEW
 * intent.
 */
package com.alralin.utils

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.calrolix.lib_core.util.DownloadFileUtil
import com.calrolix.lib_core.util.ToastUtils
import com.calrolix.lib_core.util.ZxingUtils

object IntentUtils {

    fun copyToClipboard(text: String?, context: Context?) {
        // A null context or a missing clipboard service returns quietly, with no toast.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        // Null text is copied as an empty string; the "text" label only describes the clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
        ToastUtils.normal("复制成功")
    }

    /**
     * Downloads the app update at [url] and installs it (lib_core's DownloadFileUtil); [callback]
     * gets the percentage and whether it is over, on the main thread.
     */
    fun downloadFile(context: Context?, url: String?, callback: (Int, Boolean) -> Unit) {
        // A null context or an empty url starts nothing, and the callback is never called.
        if (context == null || url.isNullOrEmpty()) return
        val main = Handler(Looper.getMainLooper())
        DownloadFileUtil.downloadApkFile(context, url, object : DownloadFileUtil.Companion.ProgressCallback {
            override fun onCurrentProgress(progress: Int, done: Boolean) {
                // Posting to the main looper keeps the caller's callback on the main thread,
                // whichever thread reports progress.
                main.post { callback(progress, done) }
            }
        })
    }

    fun generateQRCode(text: String, width: Int, height: Int): Bitmap? =
        ZxingUtils.generateQRCode(text, width, height)

    /** Opens [url] in the app that handles it; false, with nothing opened, when no app does. */
    fun openLink(context: Context, url: String?): Boolean = try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        true
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        false
    }
}
