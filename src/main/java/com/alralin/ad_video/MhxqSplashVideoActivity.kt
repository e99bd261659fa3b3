/*
 * Runs a splash screen that shows a self-run image or video ad, or hands the ad container to a
 * third-party splash SDK, before opening MhxqMainActivity. initData starts an 8-second wait timer
 * and requests the ad config. The view model's LiveData results then drive a chain: config, then
 * self-ad detail, then an optional CDN base URL, then an image or an ExoPlayer video. Once the ad
 * is visible, the wait timer stops and a 6-second countdown runs on the skip button, and leaving
 * through skip, the timers, a non-self config or the bus event all go through goToMainActivity,
 * whose isCanGoMain flag lets the navigation happen once.
 */
package com.alralin.ad_video

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.LogUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.belretix.ylde.R
import com.alralin.MhxqMainActivity
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.event.SplashAdVideoEvent
import com.alralin.countdown.CustomCountDownTimer
import com.alralin.mvvm.model.request.DspLogInfoReq
import com.alralin.mvvm.model.response.GetSelfAdDetailModel
import com.alralin.mvvm.model.response.MaterialsModel
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.IntentUtils

import kotlin.random.Random

class MhxqSplashVideoActivity : BaseMvvmActivity<MhxqViewModel>() {
    /**
     * Set from the self-ad detail result; it supplies the jump link and the advertising and tenant
     * ids sent in log requests.
     */
    private var adInfo: GetSelfAdDetailModel? = null
    /**
     * One material picked at random from the creative's list; its imageUrl is the path appended to
     * cdnUrl for both images and videos.
     */
    private var adItemInfo: MaterialsModel? = null
    private var splashAdCountDownTimer: CustomCountDownTimer? = null
    /**
     * Fallback timer started in initData; if no ad becomes visible within waitAdCountDownTime, it
     * sends the user to the main screen.
     */
    private var waitAdCountDownTimer: CustomCountDownTimer? = null
    private val TAG = "请求--开屏视频MhxqSplashVideoActivity"

    private val splashContainer: FrameLayout by lazy { findViewById(R.id.splash_container) }
    private val layoutSelfAd: ConstraintLayout by lazy { findViewById(R.id.layout_self_ad) }
    private val videoView: VideoView by lazy { findViewById(R.id.video_view) }
    private val ivCoverImg: SimpleDraweeView by lazy { findViewById(R.id.iv_cover_img) }
    private val tvSkip: TextView by lazy { findViewById(R.id.tv_skip) }
    private val tvClick: TextView by lazy { findViewById(R.id.tv_click) }
    private val tvAdTag: TextView by lazy { findViewById(R.id.tv_ad_tag) }
    private val exoplayer: PlayerView by lazy { findViewById(R.id.exoplayer_videoView) }
    private var advertiserType: Int = 1
    private var advertising: Int = 1
    /**
     * Read from the local cache at construction; when it is empty, the CDN is requested before the
     * ad can be shown.
     */
    private var cdnUrl: String? = LocalCacheUtil.getCdnUrl()
    /**
     * Starts true, so a CDN result that arrives without a pending request only updates the cache;
     * it is cleared just before requestCdnUrl, so that request's result goes on to show the ad.
     */
    private var isFirstRequestCdn: Boolean = true
    /**
     * Guard for goToMainActivity: timers, skip and the bus listener can all fire, and only the
     * first call navigates and finishes.
     */
    private var isCanGoMain: Boolean = true
    /**
     * Countdown shown once the ad is visible, in milliseconds.
     */
    private var splashAdCountDownTime: Long = 6000
    /**
     * Longest wait for an ad to appear, in milliseconds.
     */
    private var waitAdCountDownTime: Long = 8000

    companion object {
        /**
         * Set to the current instance in initView.
         */
        var rewardInstance: MhxqSplashVideoActivity? = null
        /**
         * Invoked by the bus listener just before leaving for the main screen.
         */
        var videoCompleteListener: (() -> Unit)? = null
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MhxqSplashVideoActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_mhxq_splash_video

    override fun isShowTitleBar(): Boolean = false

    override fun initView() {
        setFullScreen()
        // Paired with removeListener in onDestroy.
        Bus.getInstance().addListener(listener)
        rewardInstance = this
        initViewListener()
    }

    private fun initViewListener() {
        tvClick.setOnClickListener {
            val jumpLink = adInfo?.jumpLink
            if (jumpLink.isNullOrEmpty()) {
                return@setOnClickListener
            }

            // The click is logged with type 2 only when the link actually opened.
            if (!IntentUtils.openLink(this, jumpLink)) return@setOnClickListener
            dspAdLog(2)
        }
        tvSkip.setOnClickListener {
            goToMainActivity()
        }

    }

    //获取广告配置信息
    private fun getAdConfig() {
        mViewModel?.getAdConfigInfo()
    }

    //获取自营广告详情信息
    private fun getSelfAdDetail() {
        mViewModel?.getSelfAdInfo()
    }

    //请求cdn
    private fun requestCdnUrl() {
        mViewModel?.getCdnUrl()
    }

    private fun dspAdLog(type: Int) {
        val req = DspLogInfoReq()
        req.mfAdvertisingId = adInfo?.mfAdvertisingCreativity?.mfAdvertisingId
        req.mfAdvertisingCreativityId = adItemInfo?.mfAdvertisingCreativityId
        req.type = type
        req.tenantId = adInfo?.tenantId
        mViewModel?.dspLogInfo(req)
    }

    override fun initData() {
        // Started before the config request, so a slow or failed request still ends the splash.
        startWaitAdTimer()
        getAdConfig()
        LogUtil.e(TAG)
    }

    private fun goToMainActivity() {
        if (isCanGoMain) {
            isCanGoMain = false
            MhxqMainActivity.start(this)
            finish()
        }
    }

    override fun initObserver() {
        mViewModel?.apply {
            //获取广告配置信息
            getAdConfigInfoResult.observe(this@MhxqSplashVideoActivity, Observer {
                // A null config leaves advertiserType at 1 and goes to the main screen; only type
                // 4 continues to the self-ad detail request.
                this@MhxqSplashVideoActivity.advertiserType = it?.advertiserType ?: 1
                // 4自营广告
                if (it != null && it.advertiserType == 4) {
                    layoutSelfAd.visibility = View.VISIBLE
                    getSelfAdDetail()
                } else {
                    goToMainActivity()
                }
            })
            //获取自营广告详情信息
            getSelfAdInfoResult.observe(this@MhxqSplashVideoActivity, Observer {
                this@MhxqSplashVideoActivity.adInfo = it
                // No materials means no self ad, so the container is handed to CsjSplashVideoUtil
                // and no type 1 log is sent.
                if (it?.mfAdvertisingCreativity?.materials.isNullOrEmpty()) {
                    //穿山甲广告
                    CsjSplashVideoUtil.loadAndShowSplashAd(mContext, splashContainer)
                    return@Observer
                }
                // The upper bound is exclusive: with 3 materials this yields 0, 1 or 2.
                val s = it?.let { mfAd ->
                    getRandomNumber(0, mfAd.mfAdvertisingCreativity?.materials?.size ?: 0)
                }
                this@MhxqSplashVideoActivity.adItemInfo = it?.mfAdvertisingCreativity?.materials?.safeGet(s ?: 0) //随机取值
                // Without a base URL the material path cannot be resolved, so the ad is shown
                // later by the CDN result observer instead.
                if (cdnUrl.isNullOrEmpty()) {
                    isFirstRequestCdn = false
                    requestCdnUrl()
                } else {
                    showSelfAdView()
                }
                // Sent with type 1 whether the ad is shown now or after the CDN result.
                dspAdLog(1)
            })
            //请求CDN
            getCdnUrlResult.observe(this@MhxqSplashVideoActivity, Observer {
                cdnUrl = it
                // A null result is cached as an empty string, so the next launch requests the CDN
                // again.
                LocalCacheUtil.setCdnUrl(it ?: "")
                if (isFirstRequestCdn) {
                    return@Observer
                }
                showSelfAdView() //开始显示自营广告
            })
        }
    }

    private fun showThirdPartyAdView() {
        try {
            // Type 3 goes to QbSplashVideoUtil; every other type picks an SDK by advertising,
            // defaulting to CsjSplashVideoUtil. Any exception closes the activity without opening
            // the main screen.
            when (advertiserType) {
                3 -> QbSplashVideoUtil.loadSplashVideo(mContext, splashContainer) // 奇步
                else -> {
                    when (advertising) {
                        1 -> CsjSplashVideoUtil.loadAndShowSplashAd(mContext, splashContainer) // 穿山甲
                        2 -> KsSplashVideoUtil.requestSplashScreenAd(mContext, splashContainer) // 快手
                        3 -> YlhSplashVideoUtil.loadSplashVideo(mContext, splashContainer) // 优量汇
                        else -> CsjSplashVideoUtil.loadAndShowSplashAd(mContext, splashContainer) // 穿山甲
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    /**
     * Reacts only to successful SplashAdVideoEvent posts; the isCanGoMain check keeps
     * videoCompleteListener from running after navigation has already started.
     */
    private val listener: (BusEvent) -> Unit = {
        if (it is SplashAdVideoEvent && it.isSuccess) {
            if (isCanGoMain) {
                videoCompleteListener?.invoke()
                goToMainActivity()
            }
        }
    }

    private fun getRandomNumber(min: Int, max: Int): Int {
        return Random.nextInt(min, max)
    }

    private fun showAdTagView() {
        tvSkip.visibility = View.VISIBLE
        // The click button appears only when there is a link to open, matching the early return in
        // the click handler.
        if (!adInfo?.jumpLink.isNullOrEmpty()) {
            tvClick.visibility = View.VISIBLE
        }
        tvAdTag.visibility = View.VISIBLE
    }

    private fun showSelfAdView() {
        // A material without a path falls back to the CsjSplashVideoUtil splash.
        if (adItemInfo?.imageUrl.isNullOrEmpty()) {
            //穿山甲广告
            CsjSplashVideoUtil.loadAndShowSplashAd(mContext, splashContainer)
            return
        }
        // type 1=视频
        val isVideo = adItemInfo?.type == 1

        // Material type 1 is played as video; any other type is loaded as an image.
        if (isVideo) {
            setExoplayer()
        } else {
            setImageView() //设置图片资源
        }
    }

    private fun setImageView() {
        ivCoverImg.visibility = View.VISIBLE
        ImageManager.getInstance().load("$cdnUrl${adItemInfo?.imageUrl}", ivCoverImg)
        showAdTagView()
        // An image counts as shown once the load is issued, so the wait timer stops and the
        // countdown begins at once.
        waitAdCountDownTimer?.stop()
        startSplashAd(splashAdCountDownTime)
    }

    private fun setExoplayer() {
        exoplayer.visibility = View.VISIBLE
        val videoPath = cdnUrl + adItemInfo?.imageUrl  //资源路径
        // A new player is built here and attached to the view, whose player is released in
        // onDestroy.
        val player = SimpleExoPlayer.Builder(mContext).build()
        exoplayer.player = player
        player.playWhenReady = true
        val mediaItem = MediaItem.fromUri(videoPath)
        player.setMediaItem(mediaItem)
        player.prepare()
        player.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                when (state) {
                    Player.STATE_READY -> { //准备播放

                        // The cover is hidden and the countdown starts only once playback can
                        // begin, so buffering time counts against the wait timer, not the
                        // countdown.
                        ivCoverImg.visibility = View.GONE
                        showAdTagView()
                        waitAdCountDownTimer?.stop()
                        startSplashAd(splashAdCountDownTime)
                        LogUtil.e("请求--自营广告视频==缓冲完成")
                    }

                    Player.STATE_ENDED -> {
                        // At the end the video rewinds and pauses instead of leaving; the
                        // countdown decides when to go on.
                        player.seekTo(0)
                        player.pause()
                    }
                }
            }
        })
    }

    // 开启计数定时器
    private fun startSplashAd(millisecond: Long) {
        // A zero or negative duration starts no countdown.
        if (millisecond <= 0) {
            return
        }
        splashAdCountDownTimer = object : CustomCountDownTimer(millisecond, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Leaves one second early: with 6000 ms, a tick at 5000 ms left shows "5s", and
                // the tick at 1000 ms or less calls onFinish; the later real onFinish is ignored
                // through isCanGoMain.
                if (millisUntilFinished <= 1000) {
                    onFinish()
                } else {
                    val secondsLeft = (millisUntilFinished / 1000).toInt()
                    tvSkip.text = "${secondsLeft}s"
                }
            }

            override fun onFinish() {
                goToMainActivity()
            }
        }
        splashAdCountDownTimer?.start()
    }

    private fun startWaitAdTimer() {
        waitAdCountDownTimer = object : CustomCountDownTimer(waitAdCountDownTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Same early exit as the splash countdown, so the wait ends about a second before
                // waitAdCountDownTime.
                if (millisUntilFinished <= 1000) {
                    onFinish()
                }
            }

            override fun onFinish() {
                goToMainActivity()
            }
        }
        waitAdCountDownTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView.suspend()
        // Both timers are stopped so that a late finish does not start the main screen from a
        // destroyed activity.
        splashAdCountDownTimer?.stop()
        waitAdCountDownTimer?.stop()
        Bus.getInstance().removeListener(listener)
        exoplayer.player?.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The first Back press is reported as not handled and is not passed to the base class;
        // repeats and other keys go to super.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event?.repeatCount == 0) {
            false
        } else super.onKeyDown(keyCode, event)
    }
}
