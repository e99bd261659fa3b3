/*
 * Plays an animation file shipped in the app's assets once its content is verified. setVideoInfo
 * stores the file name and expected MD5 and copies the asset into dir through FileUtil. When the
 * copy finishes, play runs on a new thread, hashes the copied file, and starts AnimView only if
 * the hash matches. The view registers itself as the player's listener but acts only on
 * completion, which it posts to the main thread to run onVideoComplete.
 */
package com.alralin.mvvm.ui.my.view

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.belretix.ylde.R
import com.alralin.utils.FileUtil
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType

import java.io.File
import java.io.Serializable

class MyAnimView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), IAnimListener {

    // getExternalFilesDir returns null when shared storage is not available; the path then falls
    // back to the external storage root.
    private val dir: String by lazy {
        val file = context.getExternalFilesDir(null)
        if (file != null) {
            file.absolutePath
        } else {
            Environment.getExternalStorageDirectory().path
        }
    }

    // Bound to the main looper, so work posted from copy or player callbacks runs on the UI
    // thread.
    private val uiHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private var rootView: View? = null
    private var animView: AnimView? = null
    private var videoInfo: VideoInfo? = null
    var onVideoComplete: (() -> Unit)? = null

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_my_anim_view, this, false)
        addView(rootView)
        initView(rootView)
        // Must follow initView, since animView stays null until it is looked up there.
        animView?.setScaleType(ScaleType.FIT_CENTER)
    }

    fun initView(view: View?) {
        animView = view?.findViewById(R.id.animView)
        animView?.setAnimListener(this)
    }

    // 加载文件
    private fun loadFile() {
        // A single-slot array, which the loop fills with the file name; if videoInfo is null the
        // slot stays null.
        val preloadFiles = arrayOfNulls<String>(1)
        var i = 0
        while (i < preloadFiles.size) {
            preloadFiles[i] = videoInfo?.fileName
            i++
        }

        // The copy's completion posts play to the main thread, so playback never starts before the
        // file is written.
        FileUtil.copyAssetsToStorage(getContext(), dir, preloadFiles) {
            uiHandler.post {
                play(videoInfo)
            }
        }
    }

    // 播放动画
    private fun play(videoInfo: VideoInfo?) {
        Thread {
            // Same dir and file name the copy wrote to.
            val file = File("$dir/${videoInfo?.fileName}")
            val fileMd5 = FileUtil.getFileMD5(file)

            // Plain string equality, so md5 must be in the same format that getFileMD5 returns; on
            // a mismatch the error is only logged and no playback starts.
            if (videoInfo?.md5 == fileMd5) {
                animView?.startPlay(file)
            } else {
                Log.e("播放动画", "md5 is not match, error md5=$fileMd5")
            }
        }.start()
    }

    // Entry point: each call copies the asset again and replays it.
    fun setVideoInfo(videoInfo: VideoInfo?) {
        this.videoInfo = videoInfo
        loadFile()
    }

    // Start, render, destroy and failure callbacks are left empty, so a failed playback is never
    // reported to callers.
    override fun onVideoStart() {
    }

    override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
    }

    override fun onVideoComplete() {
        // Posted so that onVideoComplete runs on the main thread whatever thread the player calls
        // from.
        uiHandler.post {
            onVideoComplete?.invoke()
        }
    }

    override fun onVideoDestroy() {
    }

    override fun onFailed(errorType: Int, errorMsg: String?) {
    }


    // Serializable, so it can be stored in a Bundle or an Intent extra.
    data class VideoInfo(val fileName: String, val md5: String) : Serializable
}
