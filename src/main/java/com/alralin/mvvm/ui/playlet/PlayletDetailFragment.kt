/*
 * Shows one playlet episode: it reads the episode, its position, a VIP count and a needVip flag
 * from its arguments, then loads a cover image over an ExoPlayer view. CheckUtil.isUnlockVideo
 * decides whether the cover stays up and whether the player controller is enabled. One player is
 * built in initView and released in onDestroy, while onResume and onPause start and stop it.
 * onResume also saves a watch log through the view model when the episode has a stream URL. When
 * playback ends, the player rewinds, calls onVideoComplete and posts a LookPlayletEvent on the
 * bus.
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
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LookPlayletEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.model.request.SaveAndGetPlayletLogReq
import com.alralin.mvvm.model.response.VideoInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import kotlin.Unit
import kotlin.jvm.JvmStatic

class PlayletDetailFragment : BaseMvvmFragment<PlayletViewModel>() {
    private var videoInfo: VideoInfoModel? = null
    private var selfPosition = 0
    private var vipNum = 0
    /**
     * Falls back to 1 when the argument is missing, and newInstance also stores a null needVip as
     * 1.
     */
    private var needVip: Int? = 1
    private var videoPlayer: PlayerView? = null
    private var playView: LinearLayout? = null
    private var playButton: ImageView? = null
    /**
     * Doubles as cover and lock overlay; it is hidden once the player reaches STATE_READY.
     */
    var lockImg: SimpleDraweeView? = null
    /**
     * Set by the host and invoked each time an episode reaches STATE_ENDED.
     */
    var onVideoComplete: (() -> Unit)? = null
    override fun getLayoutRes(): Int {
        return R.layout.fragment_playlet_detail
    }

    override fun initView(mRootView: View) {
        // Registered here and removed in onDestroy, so the listener lives as long as the fragment,
        // not its view.
        Bus.getInstance().addListener(function)
        // These keys must match the ones written by newInstance.
        videoInfo = arguments?.getSerializable("videoInfo") as VideoInfoModel?
        selfPosition = arguments?.getInt("selfPosition", 0) ?: 0
        vipNum = arguments?.getInt("vipNum", 0) ?: 0
        needVip = arguments?.getInt("needVip", 1) ?: 1
        // Views must be looked up first, because setCoverImg and setExoplayer both read lockImg
        // and videoPlayer.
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
        val saveAndGetPlayletLogReq = SaveAndGetPlayletLogReq()
        saveAndGetPlayletLogReq.playletId = videoInfo?.playletId
        // The server count is 1-based, so selfPosition 0 is sent as num 1; progressBar is always
        // sent as 0.
        saveAndGetPlayletLogReq.num = selfPosition + 1
        saveAndGetPlayletLogReq.progressBar = 0
        saveAndGetPlayletLogReq.tenantId = "1"
        mViewModel?.savePlayletLog(saveAndGetPlayletLogReq)
    }

    private fun setCoverImg() {
        // If videoInfo or numCover is null, Kotlin string concatenation appends the text null to
        // the CDN prefix.
        ImageManager.getInstance().load(LocalCacheUtil.getCdnUrl() + videoInfo?.numCover, lockImg)
        // Unlocked episodes hide the cover and allow the controller; locked ones keep the cover
        // and suppress the controller.
        if (CheckUtil.isUnlockVideo(selfPosition, vipNum, videoInfo?.m3u8url, needVip)) {
            lockImg?.visibility = View.GONE
            videoPlayer?.useController = true
        } else {
            lockImg?.visibility = View.VISIBLE
            videoPlayer?.useController = false
        }
    }

    private fun setExoplayer() {
        // One player per fragment instance, owned here until onDestroy releases it.
        val player = SimpleExoPlayer.Builder(mContext).build()
        videoPlayer?.player = player
        player.apply {
            // With no stream URL the player is never prepared and stays idle, so the STATE_IDLE
            // branch keeps the cover visible.
            if (!videoInfo?.m3u8url.isNullOrEmpty()) {
                val mediaItem: MediaItem =
                    MediaItem.fromUri(LocalCacheUtil.getCdnUrl() + videoInfo?.m3u8url)
                setMediaItem(mediaItem)
                prepare()
            }
            // Cover is shown while idle, hidden once ready; on end rewind and notify
            addListener(object : Player.EventListener {
                override fun onPlaybackStateChanged(state: Int) {
                    super.onPlaybackStateChanged(state)
                    when (state) {
                        Player.STATE_IDLE -> {
                            lockImg?.visibility = View.VISIBLE
                        }
                        Player.STATE_ENDED -> {
                            // Pausing before seekTo(0) leaves the episode rewound but stopped; the
                            // host callback runs before the bus event is sent.
                            pause()
                            seekTo(0)
                            onVideoComplete?.invoke()
                            Bus.getInstance().sendEvent(LookPlayletEvent(true))
                        }
                        Player.STATE_READY -> {
                            lockImg?.visibility = View.GONE
                        }
                    }
                }
            })
        }
        // Tapping toggles playback; the button shows the play icon while paused and is hidden
        // while playing.
        playView?.setOnClickListener {
            if (player.isPlaying) {
                player.pause()
                playButton?.visibility = View.VISIBLE
                playButton?.setImageResource(com.dalvoza.video.R.drawable.jz_play_normal)
            } else {
                player.play()
                playButton?.visibility = View.GONE
                playButton?.setImageResource(com.dalvoza.video.R.drawable.jz_pause_normal)
            }
        }
    }

    /**
     * Reuses the existing player and starts as soon as it is prepared; the lock check in
     * setCoverImg is not rerun, and the cover is hidden unconditionally.
     */
    fun setVideoData(video: VideoInfoModel?) {
        videoInfo = video
        videoPlayer?.player?.playWhenReady = true
        videoPlayer?.player?.setMediaItem(MediaItem.fromUri(LocalCacheUtil.getCdnUrl() + videoInfo?.m3u8url))
        videoPlayer?.player?.prepare()
        lockImg?.visibility = View.GONE
    }

    override fun initObserver() {
        mViewModel?.let { viewModel ->
            viewModel.savePlayletLogResult.observe(this) {

            }
        }
    }

    private val function: IBusListener = object : IBusListener {
        override fun onBusEvent(event: BusEvent?) {
            // Only LoginEvent is matched; every other event falls through to the empty else
            // branch.
            when (event) {
                is LoginEvent -> {
                    val success = event.isSuccess
                }
                else -> {}
            }
        }
    }

    private fun initViewListener() {

    }

    override fun onResume() {
        super.onResume()
        LogUtil.e("请求视频播放--onResume当前集=" + selfPosition)
        // Playback resumes on every resume, and the button is reset to its playing state.
        videoPlayer?.player?.play()
        playButton?.visibility = View.GONE
        playButton?.setImageResource(com.dalvoza.video.R.drawable.jz_pause_normal)
        // Runs on each resume, so one log request is sent per visit to an episode with a stream
        // URL; this also overrides the controller choice made in setCoverImg.
        if (!videoInfo?.m3u8url.isNullOrEmpty()) {
            savePlayletLogInfo()
            videoPlayer?.useController = true
        } else {
            videoPlayer?.useController = false
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtil.e("请求视频播放--onPause当前集=" + selfPosition)
        videoPlayer?.player?.pause()
        playButton?.visibility = View.VISIBLE
        playButton?.setImageResource(com.dalvoza.video.R.drawable.jz_play_normal)
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
        // Released in onDestroy rather than onDestroyView, so the player outlives any view
        // destroyed before that.
        videoPlayer?.player?.release()
    }

    companion object {
        private const val TAG = "PlayletDetailFragment"

        @JvmStatic
        fun newInstance(
            videoInfo: VideoInfoModel?,
            selfPosition: Int,
            vipNum: Int,
            needVip: Int?
        ): PlayletDetailFragment {
            val fragment = PlayletDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("videoInfo", videoInfo)
            bundle.putInt("selfPosition", selfPosition)
            bundle.putInt("vipNum", vipNum)
            // Bundle.putInt needs a non-null Int, so null becomes the same default of 1 that
            // initView reads back.
            bundle.putInt("needVip", needVip ?: 1)
            fragment.arguments = bundle
            return fragment
        }
    }
}
