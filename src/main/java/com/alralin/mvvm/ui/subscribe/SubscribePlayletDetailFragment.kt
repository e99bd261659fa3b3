/*
 * Shows one subscribed playlet episode in an ExoPlayer view, with a cover image over it while the
 * episode is locked or not yet ready. The episode data, its position, a VIP count and a paid flag
 * come from the arguments bundle built by newInstance, and initView reads them before it sets up
 * the views. When needVip is 0 and a URL is present, the media is loaded at setup; otherwise the
 * player stays empty until setVideoData supplies it. Lifecycle hooks play, pause and release the
 * player. When an episode ends, the player rewinds and then reports through onVideoComplete and a
 * LookPlayletEvent on the Bus.
 */
package com.alralin.mvvm.ui.subscribe

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.LogUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.LookPlayletEvent
import com.alralin.mvvm.model.response.SubVideoInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel

class SubscribePlayletDetailFragment : BaseMvvmFragment<PlayletViewModel>() {

    /**
     * Called after the player has paused and rewound to zero at STATE_ENDED, and before the
     * LookPlayletEvent is sent.
     */
    var onVideoComplete: (() -> Unit)? = null

    override fun getLayoutRes(): Int = R.layout.fragment_playlet_detail

    /**
     * 视频列表第几个控件第几
     */
    private var selfPosition = 0

    private var lockImg: SimpleDraweeView? = null
    private var playButton: ImageView? = null
    private var playView: LinearLayout? = null

    private var vipNum = 0
    /**
     * 0 means free, as documented on newInstance. Any other value keeps the cover shown, turns the
     * controller off and loads no media in setExoplayer.
     */
    private var needVip:Int? = 1

    private var videoInfo: SubVideoInfoModel? = null

    /**
     * Registered in initView and removed in onDestroy, so it hears bus events only between those
     * two calls.
     */
    private val function = IBusListener { event: BusEvent ->
        when {
            event is LoginEvent -> {
                val isSuccess = event.isSuccess
            }
        }
    }

    private var videoPlayer: PlayerView? = null
    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)

        // Without arguments, the defaults apply: position 0, VIP count 0 and needVip 1, which is
        // treated as paid.
        videoInfo = arguments?.getSerializable(PARAM_VIDEO_INFO) as SubVideoInfoModel?
        selfPosition = arguments?.getInt(PARAM_SELF_PISITION, 0) ?: 0
        vipNum = arguments?.getInt(PARAM_VIP_NUM, 0) ?: 0
        needVip = arguments?.getInt(PARAM_NEED_VIP, 1) ?: 1

        // The views must be found first, because setCoverImg and setExoplayer use them through
        // safe calls that silently do nothing while the views are null.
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

    private fun setCoverImg() {
        ImageManager.getInstance().load(LocalCacheUtil.getCdnUrl() + videoInfo?.cover, lockImg)
        // For example, needVip 0 hides the cover and enables the controls, while needVip 1 shows
        // the cover and disables them.
        if (needVip == 0) {
            lockImg?.visibility = View.GONE
            videoPlayer?.setUseController(true)
        } else {
            lockImg?.visibility = View.VISIBLE
            videoPlayer?.setUseController(false)
        }
    }

    private fun setExoplayer() {

        // 使用 RenderersFactory 来配置支持硬件解码
        val renderersFactory = DefaultRenderersFactory(mContext)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF)
            .setEnableDecoderFallback(true)  // 开启解码失败时 fallback

        // This fragment owns the player it creates here and releases it in onDestroy.
        val player = SimpleExoPlayer.Builder(mContext, renderersFactory).build() as Player
        videoPlayer?.player = player
        // Media is loaded only when the URL is non-empty and needVip is exactly 0. Preparing does
        // not start playback; the play() call in onResume starts it.
        if (!videoInfo?.videoUrl.isNullOrEmpty() && needVip != null && needVip == 0) {
            player.setMediaItem(MediaItem.fromUri(Uri.parse(LocalCacheUtil.getCdnUrl() + videoInfo?.videoUrl)))
            player.prepare()
        }

        // 视频播放器的监听回调
        player.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_BUFFERING -> {
                        //正在缓冲中
                    }

                    Player.STATE_READY -> {
                        // The cover is hidden once the first frame can be shown.
                        lockImg?.visibility = View.GONE
                        //准备工作完成,这时才可以开始播放
                    }

                    Player.STATE_ENDED -> {
                        // Pausing and seeking to 0 leave the finished episode at its start, so
                        // playing it again begins from the beginning.
                        player.pause()
                        player.seekTo(0)
                        onVideoComplete?.invoke()
                        Bus.getInstance().sendEvent(LookPlayletEvent(true))
                    }

                    Player.STATE_IDLE -> {
                        // The cover comes back whenever the player has no prepared media, for
                        // example before any media is set.
                        lockImg?.visibility = View.VISIBLE
                        //播放停止
                    }

                    else -> {
                        //无操作
                    }
                }
            }
        })

        // A second listener whose only job is to log playback errors.
        player.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                Log.e("ExoPlayer", "播放失败: ${error.message}")
            }
        })
        // Tapping toggles playback: pausing shows the play icon, and playing hides the button.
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
     * Replaces the current media and sets playWhenReady before prepare, so playback starts once
     * the player is ready. The cover is hidden whatever the value of needVip.
     */
    fun setVideoData(video: SubVideoInfoModel?) {
        videoInfo = video
        videoPlayer?.player?.playWhenReady = true
        videoPlayer?.player?.setMediaItem(MediaItem.fromUri(LocalCacheUtil.getCdnUrl() + videoInfo?.videoUrl))
        videoPlayer?.player?.prepare()
        lockImg?.visibility = View.GONE
    }

    override fun initObserver() {
        mViewModel?.savePlayletLogResult?.observe(this) {

        }
    }

    override fun onResume() {
        super.onResume()
        LogUtil.e("请求视频播放--onResume当前集=$selfPosition")
        // If no media has been set yet, play() has nothing to play.
        videoPlayer?.player?.play()
        playButton?.visibility = View.GONE
        playButton?.setImageResource(com.dalvoza.video.R.drawable.jz_pause_normal)
        // The controller is enabled whenever a URL exists, which overrides the choice setCoverImg
        // made from needVip.
        videoPlayer?.setUseController(!videoInfo?.videoUrl.isNullOrEmpty())
    }

    override fun onPause() {
        super.onPause()
        LogUtil.e("请求视频播放--onPause当前集=$selfPosition")
        // Together with onResume, this keeps playback tied to whether the fragment is visible.
        videoPlayer?.player?.pause()
        playButton?.visibility = View.VISIBLE
        playButton?.setImageResource(com.dalvoza.video.R.drawable.jz_play_normal)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After release() the player must not be used again, so any later setVideoData call would
        // be acting on a released player.
        Bus.getInstance().removeListener(function)
        videoPlayer?.player?.release()
    }

    private fun initViewListener() {
    }

    companion object {
        private const val TAG = "PlayletDetailFragment"
        private const val PARAM_VIDEO_INFO = "videoInfo"
        private const val PARAM_NEED_VIP = "needVip"
        private const val PARAM_SELF_PISITION = "selfPosition"
        private const val PARAM_VIP_NUM = "vipNum"

        /**
         * videoInfo 视频详情数据
         * selfPosition 当前集数
         * needVip 未解锁情况下的付费状态(0免费、1付费)
         */
        @JvmStatic
        fun newInstance(
            videoInfo: SubVideoInfoModel?,
            selfPosition: Int, vipNum: Int,
            needVip:Int?
        ): SubscribePlayletDetailFragment {
            val fragment = SubscribePlayletDetailFragment()
            val args = Bundle()
            args.putSerializable(PARAM_VIDEO_INFO, videoInfo)
            args.putInt(PARAM_SELF_PISITION, selfPosition)
            args.putInt(PARAM_VIP_NUM, vipNum)
            // A null needVip is stored as 1, which treats the episode as paid.
            args.putInt(PARAM_NEED_VIP, needVip?:1)
            fragment.arguments = args
            return fragment
        }
    }
}
