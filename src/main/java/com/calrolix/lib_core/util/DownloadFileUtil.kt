/*
 * Downloads media through the system DownloadManager and app updates through OkHttp, then hands
 * the update file to the package installer. Image and video downloads follow one pattern: they
 * build a target under the public Downloads directory and return early with a toast if that file
 * already exists. Otherwise they enqueue a DownloadManager request and record its id and path in
 * companion fields that every call overwrites. Update downloads stream the response body into a
 * file under the external data directory of PACKAGE_NAME and report throttled percentages through
 * ProgressCallback. On success they call installApk, which needs a FileProvider registered as
 * PACKAGE_NAME plus ".fileprovider" on Android N and later.
 */
package com.calrolix.lib_core.util

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import com.calrolix.lib_core.download.DownloadProgressInterceptor
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.BufferedSink
import okio.buffer
import okio.sink

class DownloadFileUtil {

    companion object {

        private const val TAG = "请求下载--"

        /**
         * Holds the id returned by the most recent enqueue call; each image or video download
         * replaces it.
         */
        private var downloadFileId = -1L
        /**
         * Holds the path checked for an existing copy; it always points under /sdcard/download and
         * every media download rewrites it.
         */
        private var downloadFilePath = ""
        const val PACKAGE_NAME = "com.belretix.ylde"

        /**
         * Holds the time in milliseconds of the last progress callback that was sent. All update
         * downloads share it and it is never reset, so throttling carries over from one call to
         * the next.
         */
        private var time = 0L

        /**
         * 下载app封面
         */
        fun downloadImage(
            context: Context,
            url: String?,
            name: String?,
        ) {
            var name = name
            // The caller's name is replaced by the current time in milliseconds plus .jpg, so each
            // call gets a fresh file name such as 12345.jpg and the exists check below rarely
            // matches.
            name = "${System.currentTimeMillis()}.jpg"
            if (url.isNullOrEmpty()) {
                return
            }
            downloadFilePath = "/sdcard/download/${name}"
            if (File(downloadFilePath).exists()) {
                ToastUtils.normal("封面图已下载")
                LogUtil.e("${TAG}封面下载---下载完成--${downloadFilePath}")
                return
            }

            try {
                val uri = Uri.parse(url)
                val downloadManager =
                    context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val request = DownloadManager.Request(uri)
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                request.setTitle("封面图下载")
                // This later visibility setting replaces the one above, so the notification also
                // stays up after completion.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                downloadFilePath = "/sdcard/download/${name}"
                deleteFile(downloadFilePath)
                // The file is saved in the public Downloads directory under the same name that
                // downloadFilePath was built from.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
                downloadFileId = downloadManager.enqueue(request)
                ToastUtils.normal("下载中")

            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure from parsing, the service lookup or enqueueing is printed, and the
                // URL is passed to downloadForWebView.
                downloadForWebView(context,url)
            }
        }

        /**
         * 下载视频
         */
        fun downloadVideoForAuto(
            context: Context,
            url: String?,
            name: String?
        ) {
            var name = name
            // The extension is appended to the given name, so a null name produces null.mp4.
            name = "${name}.mp4"
            if (url.isNullOrEmpty()) {
                return
            }
            downloadFilePath = "/sdcard/download/${name}"
            if (File(downloadFilePath).exists()) {
                ToastUtils.normal("视频已下载")
                LogUtil.e("${TAG}视频下载---下载完成--${downloadFilePath}")
                return
            }

            try {
                val uri = Uri.parse(url)
                val downloadManager =
                    context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val request = DownloadManager.Request(uri)
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                request.setTitle("视频下载")
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                downloadFilePath = "/sdcard/download/${name}"
                deleteFile(downloadFilePath)
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
                downloadFileId = downloadManager.enqueue(request)
                ToastUtils.normal("视频下载中")

            } catch (e: Exception) {
                e.printStackTrace()
                downloadForWebView(context,url)
            }
        }

        /**
         * Returns true only when the path names an existing file that was deleted; null, empty or
         * missing paths return false.
         */
        private fun deleteFile(fileStr: String?): Boolean {
            if (fileStr.isNullOrEmpty()) return false
            val file = File(fileStr)
            if (file.exists()) {
                return file.delete()
            }
            return false
        }


        private fun downloadForWebView(context: Context, url: String?) {
        }

        /**
         * Receives percentages from 0 to 100. The done flag is true on the final call, and a call
         * with 0 and done set is also sent on every failure path.
         */
        interface ProgressCallback {
            /**
             * 回调当前的下载进度
             */
            fun onCurrentProgress(progress: Int, done: Boolean)
        }

        /**
         * 升级app--并回调进度
         */
        fun downloadApkFile(context: Context, url: String, callback: ProgressCallback) {
            /**
             * 构建okhttp对象,调用download的方法进行下载
             */
            val startTime = System.currentTimeMillis()
            // The interceptor lambda receives bytesRead, contentLength and done. An update
            // arriving within 500 ms of the last reported one is dropped, even when done is set.
            OkHttpClient.Builder().addNetworkInterceptor(DownloadProgressInterceptor { bytesRead, contentLength, done ->
                val now = System.currentTimeMillis()
                if (now - time > 500) {
                    // Example: 5,000,000 of 20,000,000 bytes gives 25.
                    val percent = (bytesRead.toFloat() / contentLength * 100).toInt()
                    callback.onCurrentProgress(percent, done)
                    time = now
                }
            }).build().newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                    // A network failure reports 0 with done set, then shows the exception message.
                    callback.onCurrentProgress(0, true)
                    ToastUtils.normal("下载新版本失败，错误原因：${e.message}")
                }

                override fun onResponse(call: Call, response: Response) {
                    var sink: BufferedSink? = null

                    try {
                        // A non-2xx response closes the response and reports 0 with done set
                        // before any file is created.
                        if (!response.isSuccessful) {
                            response.close()
                            callback.onCurrentProgress(0, true)
                            ToastUtils.normal("下载新版本失败，错误原因：${response.code}")
                            return
                        }
                        // The file name is the text after the last slash, so a URL ending in
                        // /apk/app.apk saves app.apk; any query string stays in the name.
                        val name = url.substring(url.lastIndexOf("/") + 1)
                        // 下载到应用的外部数据目录
                        val downFile = File("/sdcard/Android/data/$PACKAGE_NAME/", name)
                        sink = downFile.sink().buffer()
                        val data = response.body
                        // A null body throws here and is handled by the catch below like any other
                        // failure.
                        sink.writeAll(data!!.source())
                        sink.close()
                        ToastUtils.normal("下载成功，即将安装！")
                        // 100 is sent directly because the throttled interceptor may have dropped
                        // the final update.
                        callback.onCurrentProgress(100, true)
                        val path = downFile.absolutePath
                        LogUtil.d("${TAG}download success. time:${System.currentTimeMillis() - startTime}, path:$path")

                        // Installation starts only after the file has been fully written and
                        // closed.
                        installApk(context, path)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback.onCurrentProgress(0, true)
                        ToastUtils.normal("下载新版本失败，错误原因：${e.message}")
                    } finally {
                        // Closes the sink when an exception skipped the close above.
                        sink?.close()
                    }
                }
            })
        }

        fun installApk(context: Context, path: String) {
            val file = File(path)
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK lets this start from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // From Android N, apps targeting that level cannot share file URIs with other apps. A
            // FileProvider content URI with a read grant is used instead, and getUriForFile throws
            // if the provider's configured paths do not cover the file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val uriForFile: Uri =
                    FileProvider.getUriForFile(
                        context, "$PACKAGE_NAME.fileprovider", file
                    )
                LogUtil.d("${TAG} uri:${uriForFile.path}")
                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive")
            } else {
                intent.setDataAndType(
                    Uri.fromFile(file), "application/vnd.android.package-archive"
                )
            }
            context.startActivity(intent)
        }

    }


}
