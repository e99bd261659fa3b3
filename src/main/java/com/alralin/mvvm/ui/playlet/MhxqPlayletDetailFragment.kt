/*
 * Shows one episode of a short series in a PlayerView backed by an ExoPlayer. initView must run
 * first: it reads the episode data and unlock parameters from the arguments, finds the views, sets
 * the cover and lock state, then builds the player. After that, the lifecycle methods play and
 * pause that same player through videoPlayer.player. On resume with a stream URL it saves a
 * watch-log request through the view model. When playback ends it rewinds, calls onVideoComplete
 * and posts a LookPlayletEvent on the bus.
 */
package com.alralin.mvvm.ui.playlet

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.LogUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.LookPlayletEvent
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.model.request.SaveAndGetPlayletLogReq
import com.alralin.mvvm.model.response.VideoInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel

class MhxqPlayletDetailFragment : BaseMvvmFragment<PlayletViewModel>() {
    /**
     * Set by the host; it is invoked on each transition to STATE_ENDED, after the player has been
     * paused and rewound to 0.
     */
    var onVideoComplete: (() -> Unit)? = null
    private var videoInfo: VideoInfoModel? = null
    private var selfPosition: Int = 0
    private var vipNum: Int = 0
    /**
     * Defaults to 1 when no value is given; it is passed to CheckUtil.isUnlockVideo together with
     * the position, vipNum and stream URL.
     */
    private var needVip: Int? = 1
    private var videoPlayer: PlayerView? = null
    private var playView: LinearLayout? =null
    private var playButton: ImageView? = null
    var lockImg: SimpleDraweeView? = null
    /**
     * The same instance must be used in addListener and removeListener, so it is held as a field;
     * it reads isSuccess from a LoginEvent and ignores other events.
     */
    private val function = IBusListener { event ->
        when (event) {
            is LoginEvent -> {
                val isSuccess = event.isSuccess
            }
            else -> {}
        }
    }
    override fun initView(mRootView: View?) {
        // Registered here and removed in onDestroy, so each created view adds one listener for the
        // fragment's lifetime.
        Bus.getInstance().addListener(function)
        videoInfo =
            arguments?.getSerializable("videoInfo") as VideoInfoModel?
        selfPosition = arguments?.getInt("selfPosition", 0)?:0
        vipNum = arguments?.getInt("vipNum", 0)?:0
        needVip = arguments?.getInt("needVip", 1)?:1
        // The views must be found before setCoverImg and setExoplayer run; otherwise every view
        // field is still null and their calls do nothing.
        initDataViewById(mRootView)
        setCoverImg()
        setExoplayer()
        initViewListener()
    }

    private fun initDataViewById(mRootView: View?) {
        videoPlayer = mRootView?.findViewById(R.id.exoplayer_videoView)
        playView = mRootView?.findViewById(R.id.play_view)
        playButton = mRootView?.findViewById(R.id.button_play)
        lockImg = mRootView?.findViewById(R.id.video_coverImg)
    }

    private fun savePlayletLogInfo() {
        //保存视频记录
        val req = SaveAndGetPlayletLogReq()
        req.playletId = videoInfo?.playletId
        // The log number is 1-based, so selfPosition 0 is saved as num 1; progressBar is always
        // sent as 0.
        req.num = selfPosition + 1
        req.progressBar = 0
        req.tenantId = "1"
        mViewModel?.saveMhxqPlayletLog(req)
    }

    private fun setCoverImg() {
        ImageManager.getInstance().load(LocalCacheUtil.mhxqCdnUrl + videoInfo?.numCover, lockImg)
        // When unlocked, the cover is hidden and the player controls are enabled; when locked, the
        // cover stays over the player and the controls are turned off.
        if (CheckUtil.isUnlockVideo(selfPosition, vipNum,videoInfo?.m3u8url, needVip)) {
            lockImg?.visibility = View.GONE
            videoPlayer?.useController = true
        } else {
            lockImg?.visibility = View.VISIBLE
            videoPlayer?.useController = false
        }
    }

    private fun setExoplayer() {
        // A new player is built on each initView call; mContext!! throws if no context is set.
        val exoPlayer = SimpleExoPlayer.Builder(mContext!!).build()
        videoPlayer?.player = exoPlayer
        // Without a URL, no media is set and the player is not prepared, so it stays idle and the
        // cover stays visible.
        if (!videoInfo?.m3u8url.isNullOrEmpty()) {
            val mediaItem =
                MediaItem.fromUri(LocalCacheUtil.mhxqCdnUrl + videoInfo?.m3u8url)
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
        }
        exoPlayer.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                when (state) {
                    Player.STATE_IDLE -> {
                        lockImg?.visibility = View.VISIBLE
                    }

                    Player.STATE_READY -> {
                        lockImg?.visibility = View.GONE
                    }

                    // Rewinding to 0 while paused leaves the episode at its start, ready for the
                    // next play call, before the host and bus are notified.
                    Player.STATE_ENDED -> {
                        exoPlayer.pause()
                        exoPlayer.seekTo(0)
                        onVideoComplete?.invoke()
                        Bus.getInstance().sendEvent(LookPlayletEvent(true))
                    }
                }
            }
        })
        playView?.setOnClickListener {
            // Tapping toggles playback; the play icon is shown only while paused and hidden while
            // playing.
            if (exoPlayer.isPlaying) {
                exoPlayer.pause()
                playButton?.visibility = View.VISIBLE
                playButton?.setImageResource(com.dalvoza.video.R.drawable.jz_play_normal)
            } else {
                exoPlayer.play()
                playButton?.visibility = View.GONE
                playButton?.setImageResource(com.dalvoza.video.R.drawable.jz_pause_normal)
            }
        }
    }

    /**
     * Swaps in a new episode's stream and starts it as soon as it is ready; this does nothing
     * while videoPlayer is still null, i.e. before initView.
     */
    fun setVideoData(video: VideoInfoModel?) {
        videoInfo = video
        videoPlayer?.player?.playWhenReady = true
        val mediaItem =
            MediaItem.fromUri(LocalCacheUtil.mhxqCdnUrl + videoInfo?.m3u8url)
        videoPlayer?.player?.setMediaItem(mediaItem)
        videoPlayer?.player?.prepare()
        // The cover is hidden here without the unlock check that setCoverImg performs.
        lockImg?.visibility = View.GONE
    }

    companion object {
        @JvmStatic
        fun newInstance(
            videoInfo: VideoInfoModel?,
            selfPosition: Int,
            vipNum: Int,
            needVip: Int?,
        ): MhxqPlayletDetailFragment {
            val fragment =
                MhxqPlayletDetailFragment()
            val args = Bundle()
            args.putSerializable("videoInfo", videoInfo)
            args.putInt("selfPosition", selfPosition)
            args.putInt("vipNum", vipNum)
            // A null needVip is stored as 1, because Bundle.putInt takes a non-null Int.
            args.putInt("needVip", needVip?: 1)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initObserver() {
        mViewModel?.savePlayletLogResult?.observe(this) { }
    }

    override fun onResume() {
        super.onResume()
        LogUtil.e("请求视频播放--onResume当前集=$selfPosition")
        // Playback resumes each time the page becomes visible, and with a URL present, each resume
        // saves the log again.
        videoPlayer?.player?.play()
        playButton?.visibility = View.GONE
        playButton?.setImageResource(com.dalvoza.video.R.drawable.jz_pause_normal)
        if (!videoInfo?.m3u8url.isNullOrEmpty()) {
            savePlayletLogInfo()
            videoPlayer?.useController = true
        } else {
            videoPlayer?.useController = false
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtil.e("请求视频播放--onPause当前集=$selfPosition")
        // Pausing when the page leaves view keeps off-screen episodes silent; the play icon is
        // shown so the state matches the toggle.
        videoPlayer?.player?.pause()
        playButton?.visibility = View.VISIBLE
        playButton?.setImageResource(com.dalvoza.video.R.drawable.jz_play_normal)
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
        // The player is released after the bus listener is removed; it cannot be used afterward.
        videoPlayer?.player?.release()
    }
    private fun initViewListener() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_playlet_detail
    }

}
