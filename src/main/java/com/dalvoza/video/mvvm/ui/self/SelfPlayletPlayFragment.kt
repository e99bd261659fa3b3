/*
 * Plays one playlet episode in an ExoPlayer view, with a cover image over it and a lock check that
 * decides whether the episode can be watched. initView reads the arguments, binds the views, sets
 * the cover and controller state, then builds the player. That order matters because setCoverImg
 * and setExoplayer use the bound views and videoInfo. Lifecycle callbacks drive the player: resume
 * plays it and sends a play log when a stream path exists, pause pauses it, and destroy releases
 * it and removes the bus listener. When an episode ends, the player rewinds, calls onVideoComplete
 * and posts a LookPlayletEvent.
 */
package com.dalvoza.video.mvvm.ui.self

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.dalvoza.video.R
import com.dalvoza.video.base.fragment.BaseMvvmFragment
import com.dalvoza.video.image.load.ImageManager
import com.dalvoza.video.mvvm.bus.Bus
import com.dalvoza.video.mvvm.bus.IBusListener
import com.dalvoza.video.mvvm.bus.event.LoginEvent
import com.dalvoza.video.mvvm.bus.event.LookPlayletEvent
import com.dalvoza.video.mvvm.common.CheckIsUnlockUtil
import com.dalvoza.video.mvvm.model.SaveAndGetPlayletLogReq
import com.dalvoza.video.mvvm.model.VideoInfoModel
import com.dalvoza.video.mvvm.viewmodel.MhxqSdkViewModel
import com.dalvoza.video.storage.LocalCacheUtil
import com.dalvoza.video.utils.LogUtil

class SelfPlayletPlayFragment : BaseMvvmFragment<MhxqSdkViewModel>() {
    private var videoPlayer: PlayerView? = null
    private var playButton: ImageView? = null
    private var lockImg: SimpleDraweeView? = null
    private var videoInfo: VideoInfoModel? = null
    private var selfPosition: Int = 0
    private var vipNum: Int = 0
    /**
     * Kept nullable, but newInstance and initView both turn a missing value into 1, so after
     * initView it holds a number.
     */
    private var needVip: Int? = 1  // 默认值可以根据需求设置

    /**
     * The host assigns this, and it runs on STATE_ENDED after the player has rewound to the start.
     */
    var onVideoComplete: (() -> Unit)? = null

    companion object {
        private const val TAG = "PlayletPlayFragment"

        @JvmStatic
        fun newInstance(
            videoInfo: VideoInfoModel?,
            selfPosition: Int,
            vipNum: Int,
            needVip: Int?
        ): SelfPlayletPlayFragment {
            val fragment = SelfPlayletPlayFragment()
            val args = Bundle()
            args.putSerializable("videoInfo", videoInfo)
            args.putInt("selfPosition", selfPosition)
            args.putInt("vipNum", vipNum)
            // A Bundle int cannot hold null, so a null needVip is stored as 1.
            args.putInt("needVip", needVip ?:1)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_self_playlet_play
    }

    override fun initView(rootView: View?) {
        Bus.getInstance().addListener(function)
        videoInfo = arguments?.getSerializable("videoInfo") as? VideoInfoModel
        // getInt already returns 0 for a missing key, so the elvis only applies when there are no
        // arguments at all.
        selfPosition = arguments?.getInt("selfPosition") ?: 0
        vipNum = arguments?.getInt("vipNum") ?: 0
        // Reading with a default of 1 matches the fallback newInstance writes.
        needVip = arguments?.getInt("needVip", 1)?:1
        initDataViewById(rootView)
        setCoverImg()
        setExoplayer()
        initViewListener()
    }

    private var playView: LinearLayout? = null

    private fun initDataViewById(rootView: View?) {
        videoPlayer = rootView?.findViewById(R.id.exoplayer_videoView)
        playView = rootView?.findViewById(R.id.play_view)
        playButton = rootView?.findViewById(R.id.button_play)
        lockImg = rootView?.findViewById(R.id.video_coverImg)
    }


    private fun savePlayletLogInfo() {
        val req = SaveAndGetPlayletLogReq()
        req.playletId = videoInfo?.playletId
        // The logged episode number is one-based: selfPosition 0 is sent as num 1. Progress is
        // always sent as 0 from here.
        req.num = selfPosition + 1
        req.progressBar = 0
        req.tenantId = LocalCacheUtil.configInfo.tenantId
        mViewModel?.savePlayletLog(req)
    }
    private fun setCoverImg() {
        ImageManager.getInstance().load("${LocalCacheUtil.cdnUrl}${videoInfo?.numCover}", lockImg)
        // 这里用来判断是否显示封面图
        if (CheckIsUnlockUtil.isUnlockVideo(
                selfPosition,
                vipNum,
                videoInfo?.m3u8url,
                needVip
            )
        ) {
            // If the episode is unlocked, the cover is hidden and the player controls are enabled.
            // Otherwise the cover stays on top and the controls are turned off.
            lockImg?.isVisible = false
            videoPlayer?.useController = true
        } else {
            lockImg?.isVisible = true
            videoPlayer?.useController = false
        }
    }

    private fun setExoplayer() {
        val player = SimpleExoPlayer.Builder(mContext).build()
        videoPlayer?.player = player

        // The player is only given media and prepared when a stream path exists. Without one it
        // stays idle, which the listener below treats as "show the cover".
        if (videoInfo?.m3u8url.isNullOrEmpty().not()) {
            val mediaItem =
                MediaItem.fromUri("${LocalCacheUtil.cdnUrl}${videoInfo?.m3u8url}")
            player.setMediaItem(mediaItem)
            player.prepare()
        }
        player.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                when (state) {
                    // Idle means there is no media, or playback was stopped or failed, so the
                    // cover is shown again. Ready hides it.
                    Player.STATE_IDLE -> {
                        lockImg?.isVisible = true
                    }

                    Player.STATE_READY -> {
                        lockImg?.isVisible = false
                    }

                    Player.STATE_ENDED -> {
                        // Pausing and seeking to 0 moves the player out of the ended state before
                        // the host callback and the bus event run.
                        player.pause()
                        player.seekTo(0)  // 重置播放进度到起点
                        onVideoComplete?.invoke()  // 触发回调
                        Bus.getInstance()
                            .sendEvent(LookPlayletEvent(true))  // 发送事件

                    }
                }
            }
        })
        // Tapping toggles playback. The play button is shown while paused and hidden while
        // playing, and its icon is set to match each state.
        playView?.setOnClickListener {
            if (player.isPlaying) {
                player.pause()
                playButton?.isVisible = true
                playButton?.setImageResource(cn.jzvd.R.drawable.jz_play_normal)
            } else {
                player.play()
                playButton?.isVisible = false
                playButton?.setImageResource(cn.jzvd.R.drawable.jz_pause_normal)
            }
        }
    }

    /**
     * Replaces the current media and starts it once prepared. It hides the cover directly, without
     * running the unlock check in setCoverImg again.
     */
    fun setVideoData(video: VideoInfoModel?) {
        this.videoInfo = video
        videoPlayer?.player?.playWhenReady = true
        val videoUri = "${LocalCacheUtil.cdnUrl}${this.videoInfo?.m3u8url}"
        val mediaItem = MediaItem.fromUri(videoUri)
        videoPlayer?.player?.setMediaItem(mediaItem)
        videoPlayer?.player?.prepare()
        lockImg?.isVisible = false
    }

    override fun initObserver() {
        mViewModel?.savePlayletLogResult?.observe(this) {}
    }


    private fun initViewListener() {

    }


    // 接收广播的接口
    private val function = IBusListener { event ->
        when (event) {
            is LoginEvent -> {
                val isSuccess = event.isSuccess
            }
        }
    }

    // 在Fragment的onResume()方法中
    override fun onResume() {
        super.onResume()
        LogUtil.e("请求视频播放--onResume当前集=${selfPosition}")
        // Resuming restarts playback and hides the play button, the same as the playing branch of
        // the tap toggle.
        videoPlayer?.player?.play()
        playButton?.isVisible = false
        playButton?.setImageResource(cn.jzvd.R.drawable.jz_pause_normal)
        // On every resume, this resets the controller from whether a stream path exists, not from
        // the unlock result that setCoverImg used.
        if (videoInfo?.m3u8url.isNullOrEmpty().not()) {
            savePlayletLogInfo()
            videoPlayer?.useController = true
        }else{
            videoPlayer?.useController = false
        }


    }

    // 在Fragment的onPause()方法中
    override fun onPause() {
        super.onPause()
        LogUtil.e("请求视频播放--onPause当前集=${selfPosition}")
        // Mirrors the paused branch of the tap toggle, so the play button shows when the user
        // returns.
        videoPlayer?.player?.pause()
        playButton?.isVisible = true
        playButton?.setImageResource(cn.jzvd.R.drawable.jz_play_normal)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same listener instance that initView added. Once released, the player cannot
        // be used again, so setVideoData must not be called after this.
        Bus.getInstance().removeListener(function)
        videoPlayer?.player?.release()
    }
}
