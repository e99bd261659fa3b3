/*
 * Plays one video in a JzvdStd player with a poster loaded by Glide, and can be started with or
 * without a video URL extra. initView reads the extra and posts two bus events. initData then
 * falls back to a fixed default URL when the extra is null or empty and calls goPlayVideo, so
 * initView has to run before initData. The lifecycle callbacks forward to Jzvd's static controls,
 * so playback pauses, resumes and is released along with the screen.
 */
package com.alralin.mvvm.ui.star_push.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calrolix.lib_core.base.activity.BaseConfigActivity
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.VideoPlayCsjEvent
import com.alralin.common.utility.bus.event.VideoPlaySelfEvent
import unnamed.getDp

class LookStarCourseVideoActivity : BaseConfigActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Starts without a videoUrl extra, so initData will play the fallback video.
            context.startActivity(Intent(context, LookStarCourseVideoActivity::class.java))
        }

        fun start(context: Context, videoUrl: String?) {
            context.startActivity(Intent(context, LookStarCourseVideoActivity::class.java).apply {
                putExtra("videoUrl", videoUrl)
            })
        }
    }

    private var videoUrl: String? = null


    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun getLayoutId(): Int = R.layout.activity_look_video

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun initView() {
        // The layout is not fitted to system windows, so the title bar is pushed down by the
        // status bar height to keep it clear of the status bar.
        findViewById<RelativeLayout>(R.id.rl_title)?.setPadding(0, getStatusBarHeight(), 0, 0)
        setStatusBar(false)
        val intent = getIntent()
        videoUrl = intent?.getStringExtra("videoUrl")
        // Posts VideoPlaySelfEvent and VideoPlayCsjEvent, each with true, through the Bus
        // singleton every time this screen opens.
        Bus.getInstance().sendEvent(VideoPlaySelfEvent(true))
        Bus.getInstance().sendEvent(VideoPlayCsjEvent(true))
    }


    override fun initData() {
        // Covers both a missing extra and an empty string, so the player and the poster always get
        // a non-empty URL.
        if (videoUrl.isNullOrEmpty()) {
            videoUrl = "https://media.example/res/2023/12/12/20231212180647971.mp4"
        }
        goPlayVideo()
        findViewById<RelativeLayout>(R.id.rl_title_back)?.setOnClickListener {
            finish()
        }
    }

    private fun goPlayVideo() {
        val videoUrl = this.videoUrl
        val player = findViewById<JzvdStd>(R.id.video_player)
        player.posterImageView?.scaleType = ImageView.ScaleType.FIT_XY
        Jzvd.setVideoImageDisplayType(0)
        player.setUp(videoUrl, "", 0)
        //加载封面
        val options = RequestOptions().frame(300000).centerCrop()
        val requestManager = Glide.with(this).setDefaultRequestOptions(options)
        val requestBuilder = requestManager.load(videoUrl)
        requestBuilder.into(player.posterImageView)
        player.fullscreenButton?.visibility = View.GONE
        player.totalTimeTextView?.setPadding(0,0,getDp(20),0)
        // The video plays once, and startVideo begins playback at once without a tap.
        player.jzDataSource?.looping = false
        player.startVideo()
    }


    override fun onPause() {
        super.onPause()
        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every Jzvd player so no video keeps running after this screen is gone.
        Jzvd.releaseAllVideos()
    }
}
