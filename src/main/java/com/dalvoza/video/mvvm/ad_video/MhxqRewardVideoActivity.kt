/*
 * Shows a full-screen reward ad and reports when it counts as watched. The showType intent extra
 * picks the route: 1 asks the view model for the ad configuration and branches on its
 * advertiserType, 2 goes straight to the self-run ad, and 3 goes straight to the third-party
 * loader. For a self-run ad, the observers chain the ad detail, an optional CDN address lookup,
 * and then either an image shown for imaAdSkipTime or an ExoPlayer video. Countdown timers keep
 * the skip button disabled until time is up. Completion reaches callers through the companion
 * callbacks, either from the skip button (which also sets RESULT_OK with isPlaySuccess) or from an
 * AppEvent LOAD_AD received on the Bus.
 */
package com.dalvoza.video.mvvm.ad_video

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.dalvoza.video.R
import com.dalvoza.video.base.activity.BaseMvvmActivity
import com.dalvoza.video.extension.safeGet
import com.dalvoza.video.image.load.ImageManager
import com.dalvoza.video.mvvm.bus.Bus
import com.dalvoza.video.mvvm.bus.BusEvent
import com.dalvoza.video.mvvm.bus.event.AppEvent
import com.dalvoza.video.mvvm.countdown.CustomCountDownTimer
import com.dalvoza.video.mvvm.model.DspLogInfoReq
import com.dalvoza.video.mvvm.model.GetSelfAdDetailModel
import com.dalvoza.video.mvvm.model.MaterialsModel
import com.dalvoza.video.mvvm.viewmodel.MhxqSdkViewModel
import com.dalvoza.video.storage.LocalCacheUtil
import com.dalvoza.video.utils.LogUtil
import kotlin.random.Random

class MhxqRewardVideoActivity : BaseMvvmActivity<MhxqSdkViewModel>() {

    private val TAG = "请求--激励视频MhxqRewardVideoActivity"

    private val exoplayer: PlayerView by lazy { findViewById(R.id.exoplayer_videoView) }
    private val ivCover: SimpleDraweeView by lazy { findViewById(R.id.iv_coverImg) }
    private val layoutSelfAdInfo: ConstraintLayout by lazy { findViewById(R.id.layout_self_ad) }
    private val tvClick: TextView by lazy { findViewById(R.id.tv_click) }
    private val tvSkip: TextView by lazy { findViewById(R.id.tv_skip) }

    /**
     * adInfo holds the whole self-run ad response, and adItemInfo is the one material picked at
     * random from it; both feed the click link and the DSP reports.
     */
    private var adInfo: GetSelfAdDetailModel? = null
    private var adItemInfo: MaterialsModel? = null

    /**
     * 自营广告点播视频是否开始播放
     */
    var isPlayingSelfAd = false

    /**
     * 是否是自营广告
     */
    private var isSelfAd = false

    /**
     * 自营视频加载倒计时结束仍未开始播放时为true，此时关闭不算播放完成
     */
    var isStopAd = false

    /**
     * 开屏广告定时器
     */
    private var splashAdCountDownTimer: CustomCountDownTimer? = null

    /**
     * 自营视频加载倒计时
     */
    var stopAdCountDownTimer: CustomCountDownTimer? = null

    /**
     * 跳转类型，1-判断广告类型，2-自营广告类型，3-第三方广告
     */
    private var showType = 1

    /**
     * 广告类型：4-自营
     */
    private var advertiserType = 1

    /**
     * 广告平台
     */
    private var advertising = 1

    /**
     * Read from LocalCacheUtil once, when the activity is constructed. When it is empty, the
     * self-run path fetches it, and getCdnUrlResult writes the answer back to the cache.
     */
    private var cdnUrl: String? = LocalCacheUtil.cdnUrl

    /**
     * 是否是首次请求cdn地址
     */
    private var isFirstRequestCdn = true

    /**
     * 默认视频播放时长 61s
     */
    var splashAdCountDownTime = 61000L

    /**
     * 图片广告展示时长,默认16秒
     */
    private var imaAdSkipTime = 16000L

    /**
     * 自营视频加载等待时间，默认5秒
     */
    private var stopAdCountDownTime = 5000L

    override fun getLayoutId(): Int {
        return R.layout.activity_mhxq_reward_video
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    /**
     * The Bus listener registered here is removed in onDestroy, and rewardInstance points at this
     * activity from now on.
     */
    override fun initView() {
        setFullScreen()
        Bus.getInstance().addListener(listener)
        rewardInstance = this
        // A null intent or a missing extra falls back to 1, the configuration-driven route.
        showType = intent?.getIntExtra("showType", 1) ?: 1
        initViewListener()
    }

    private fun initViewListener() {
        tvClick.setOnClickListener {
            // Without a jump link, a tap does nothing and no click report is sent.
            if (adInfo?.jumpLink.isNullOrEmpty()) return@setOnClickListener
            // If no app can open the link, the failure is only logged; the click report below is
            // still sent.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(adInfo?.jumpLink)))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
            dspAdLog(2)
        }
        tvSkip.setOnClickListener {
            // isStopAd is set when the load wait ran out before the video was ready. Closing then
            // finishes without the completion callback or RESULT_OK, so the caller receives the
            // activity's default canceled result.
            if (!isStopAd) {
                videoCompleteListener?.let { it() }
                setResult(Activity.RESULT_OK, Intent().putExtra("isPlaySuccess", true))
            }
            finish()
        }
    }

    /**
     * 获取广告配置信息
     */
    private fun getAdConfig() {
        mViewModel?.getAdConfigInfo()
    }

    /**
     * 获取自营广告见配置信息
     */
    private fun getSelfAdDetail() {
        mViewModel?.getSelfAdInfo()
    }

    /**
     * 获取CDN地址
     */
    private fun requestCdnUrl() {
        mViewModel?.getCdnUrl()
    }

    /**
     * DSP广告上报
     * @param type 行为类型，1-展示，2-点击
     */
    private fun dspAdLog(type: Int) {
        // Builds the report from the chosen creative and material; any id whose source is still
        // null is sent as null. Type 1 is sent when a material is picked and type 2 on a click.
        DspLogInfoReq().apply {
            mfAdvertisingId = adInfo?.mfAdvertisingCreativity?.mfAdvertisingId
            mfAdvertisingCreativityId = adItemInfo?.mfAdvertisingCreativityId
            this.type = type
            tenantId = adInfo?.tenantId
        }.also {
            mViewModel?.dspLogInfo(it)
        }
    }

    override fun initData() {
        // Route 1 leaves the choice to the getAdConfigInfoResult observer, while routes 2 and 3
        // tell videoAdTypeListener up front (true means self-run). Any other value only reaches
        // the log line.
        if (showType == 1) {
            getAdConfig()
        } else if (showType == 2) {
            /*自营广告*/
            advertiserType = 4
            // The self-run layout is shown before the detail arrives, so it stays visible even if
            // the observer later falls back to the third-party ad.
            layoutSelfAdInfo.visibility = View.VISIBLE
            getSelfAdDetail()
            videoAdTypeListener?.let { it(true) }
        } else if (showType == 3) {
            showThirdPartyAdView()
            videoAdTypeListener?.let { it(false) }
        }
        LogUtil.e(TAG)
    }

    override fun initObserver() {
        mViewModel?.apply {
            //广告配置
            getAdConfigInfoResult.observe(this@MhxqRewardVideoActivity) {
                // A null result counts as type 1 and takes the third-party branch, as does any
                // type other than 4.
                advertiserType = it?.advertiserType ?: 1
                if (it?.advertiserType == 4) {
                    layoutSelfAdInfo.visibility = View.VISIBLE
                    getSelfAdDetail() /*自营广告*/
                } else {
                    if (it?.advertisingList.isNullOrEmpty()) {
                        //默认为穿山甲
                        showThirdPartyAdView()
                    } else {
                        // Only the first entry's advertising value is kept, defaulting to 1.
                        advertising = it?.advertisingList?.safeGet(0)?.advertising ?: 1
                        showThirdPartyAdView()
                    }
                    videoAdTypeListener?.let { it(false) }
                }
            }
            //自营广告数据
            getSelfAdInfoResult.observe(this@MhxqRewardVideoActivity) {
                adInfo = it
                /*防止，后台有返回广告类型，但是没有素材*/
                if (it?.mfAdvertisingCreativity?.materials.isNullOrEmpty()) {
                    videoAdTypeListener?.let { it(false) }
                    /*展示第三方广告*/
                    showThirdPartyAdView()
                    return@observe
                }
                videoAdTypeListener?.let { it(true) }
                if (it != null) {
                    // Random.nextInt(0, size) yields an index in [0, size), so three materials
                    // give 0, 1 or 2. The emptiness check above keeps size at least 1, because
                    // nextInt throws when both bounds are equal.
                    val randomNumber = getRandomNumber(
                        0,
                        it.mfAdvertisingCreativity?.materials?.size ?: 0
                    )
                    adItemInfo = it.mfAdvertisingCreativity?.materials?.safeGet(randomNumber)
                    // With no cached CDN address, the view waits. isFirstRequestCdn is cleared so
                    // that the getCdnUrlResult observer calls showSelfAdView when the address
                    // comes back.
                    if (cdnUrl.isNullOrEmpty()) {
                        isFirstRequestCdn = false
                        requestCdnUrl()
                    } else {
                        showSelfAdView()
                    }
                    // The display report is sent once a material is picked, before the image or
                    // video has actually loaded.
                    dspAdLog(1)
                }
            }
            //获取CDN地址
            getCdnUrlResult.observe(this@MhxqRewardVideoActivity) {
                // A null result is cached as an empty string.
                cdnUrl = it
                LocalCacheUtil.cdnUrl = cdnUrl ?: ""
                // While isFirstRequestCdn is still true, no pending ad is waiting on the address,
                // so only the cache is updated.
                if (!isFirstRequestCdn) {
                    showSelfAdView()
                }
            }
        }
    }

    /**
     * 显示第三方广告
     */
    private fun showThirdPartyAdView() {
        /*默认穿山甲*/
        try {
            // If starting the load throws, the screen closes without a result or
            // videoCompleteListener. Otherwise this screen ends only through the Bus listener's
            // LOAD_AD event.
            CsjRewardVideoUtil.loadRewardVideoAd(this@MhxqRewardVideoActivity)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }


    /**
     * 返回[min, max)之间的一个随机数
     *min 开始值
     *max 结束值
     */
    private fun getRandomNumber(min: Int, max: Int): Int {
        return Random.nextInt(min, max)
    }

    /**
     * 展示自营广告
     */
    private fun showSelfAdView() {
        // imageUrl carries the path for both images and videos. Material type 1 plays as a video,
        // and any other type is shown as an image.
        if (adItemInfo?.imageUrl.isNullOrEmpty()) {
            /*兼容有广告类型没有素材的情况，显示三方广告*/
            showThirdPartyAdView()
        } else {
            if (adItemInfo?.type == 1) {
                setExoplayer() /*视频*/
            } else {
                setImageView() /*图片*/
            }
        }
    }

    /**
     * 展示ImageView
     */
    private fun setImageView() {
        ivCover.visibility = View.VISIBLE
        ImageManager.getInstance().load(
            cdnUrl + adItemInfo?.imageUrl,
            ivCover
        )
        // The image URL is the CDN prefix plus the material path. The skip countdown starts at
        // once with imaAdSkipTime (16000 ms), without waiting for the image to load.
        startSplashAd(imaAdSkipTime)
    }

    /**
     * 播放视频
     */
    private fun setExoplayer() {
        exoplayer.visibility = View.VISIBLE
        val videoUrl = cdnUrl + adItemInfo?.imageUrl
        // A new player is built for each call and attached to the view; onDestroy releases
        // whichever player the view holds.
        val player = SimpleExoPlayer.Builder(mContext).build()
        exoplayer.player = player
        player.playWhenReady = true

        val item = MediaItem.fromUri(videoUrl)
        player.setMediaItem(item)
        player.prepare()
        //加载期间禁止关闭
        stopCountDownTimer(stopAdCountDownTime)
        player.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                when (state) {
                    //准备好
                    Player.STATE_READY -> {
                        // isPlayingSelfAd makes this block run once, so later READY states after
                        // buffering or seeking don't restart the countdown. The countdown takes
                        // the clip's duration; for example, a 30000 ms video allows closing after
                        // about 30 s. The load wait is also stopped and isStopAd cleared.
                        if (!isPlayingSelfAd) {
                            isPlayingSelfAd = true
                            splashAdCountDownTime = player.duration
                            startSplashAd(splashAdCountDownTime)
                            LogUtil.e("请求视频时长：$splashAdCountDownTime")
                            ivCover.visibility = View.GONE
                            LogUtil.e("请求--自营广告视频==缓冲完成")
                            stopAdCountDownTimer?.stop()
                            isStopAd = false
                        }
                    }
                    //播放结束
                    Player.STATE_ENDED -> {
                        //重置为初始状态并准备好播放，且暂停。
                        player.seekTo(0)
                        // Reaching the end rewinds to the start and pauses, so the clip does not
                        // replay on its own.
                        player.pause()
                    }
                }
            }
        })
    }

    /**
     * 开屏广告定时器
     *
     * @param millisecond 毫秒 1000 == 1s
     */
    internal fun startSplashAd(millisecond: Long) {
        //这个越小，跳转越快
        if (millisecond <= 0) {
            // A zero or negative duration starts no countdown and leaves the skip button as it
            // was.
            return
        }
        // Each tick disables skip again, because the load-wait timer's onFinish may have enabled
        // it in the meantime.
        tvSkip.isEnabled = false
        splashAdCountDownTimer =
            object : CustomCountDownTimer(millisecond, 1000L) {
                public override fun onTick(millisUntilFinished: Long) {
                    tvSkip.isEnabled = false
                    // At 1000 ms or less remaining, the tick calls onFinish itself; otherwise it
                    // shows whole seconds, so 15500 ms remaining reads 15s. onFinish sets the text
                    // to 关闭 and enables the button.
                    if (millisUntilFinished <= 1000L) {
                        onFinish() //秒错误存在误差，当时间小于1秒的时候，手动结束掉
                    } else {
                        val second = (millisUntilFinished / 1000).toInt()
                        tvSkip.text = "${second}s"
                    }
                }

                public override fun onFinish() {
                    tvSkip.text = "关闭"
                    tvSkip.isEnabled = true
                }
            }
        (splashAdCountDownTimer as CustomCountDownTimer).start()
    }

    /**
     * 定时器倒计时
     * @param millisecond 毫秒
     */
    private fun stopCountDownTimer(millisecond: Long) {
        // Only the button state and isStopAd change here; the player keeps loading, and reaching
        // STATE_READY stops this timer early.
        if (millisecond <= 0) {
            return
        }
        tvSkip.isEnabled = false
        stopAdCountDownTimer =
            object : CustomCountDownTimer(millisecond, 1000L) {
                public override fun onTick(millisUntilFinished: Long) {
                    tvSkip.isEnabled = false
                    LogUtil.e("请求--自营广告视频==加载中...")
                }

                public override fun onFinish() {
                    tvSkip.text = "关闭"
                    tvSkip.isEnabled = true
                    isStopAd = true
                }
            }
        stopAdCountDownTimer?.start()
    }

    override fun onPause() {
        super.onPause()
        // Only self-run ads (advertiserType 4) own the player and countdown here; third-party ads
        // manage their own playback. When showType is 2, advertiserType is set to 4 in initData.
        if (advertiserType == 4) {
            exoplayer.player?.pause()
            splashAdCountDownTimer?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Mirrors onPause: for self-run ads, the player resumes and restart is called on the
        // countdown that onPause paused.
        if (advertiserType == 4) {
            exoplayer.player?.play()
            splashAdCountDownTimer?.restart()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timers and the Bus listener are torn down before the player is released.
        splashAdCountDownTimer?.stop()
        stopAdCountDownTimer?.stop()
        Bus.getInstance().removeListener(listener)
        exoplayer.player?.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The first back press is not passed to the default handler, which keeps the screen open;
        // repeated key events (repeatCount above 0) still reach super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event?.repeatCount == 0)) {
            //禁用返回键
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A LOAD_AD event closes the screen either way, but only success calls videoCompleteListener.
     * Neither branch sets RESULT_OK, unlike the skip button.
     */
    private val listener: (BusEvent) -> Unit = {
        if (it is AppEvent) {
            when (it.type) {
                /*加载广告*/
                AppEvent.EventTypeEnum.LOAD_AD -> {
                    if (it.isSuccess) {
                        videoCompleteListener?.let { it1 -> it1() }
                        finish()
                        LogUtil.e("请求--看广告播放--完成---")
                    } else {
                        finish()
                        LogUtil.e("请求--看广告播放--失败---")
                    }
                }

                else -> {}
            }
        }
    }

    companion object {
        /**
         * These are static, so they outlive any single activity instance; a listener is called
         * only if it is set before the ad finishes.
         */
        var rewardInstance: MhxqRewardVideoActivity? = null
        var videoCompleteListener: (() -> Unit)? = null

        /*true 为自营广告*/
        var videoAdTypeListener: ((Boolean) -> Unit)? = null

        /**
         * Kotlin跳转函数
         */
        @JvmStatic
        fun start(context: Context, showType: Int) {
            // The showType put here is what initView reads: 1 means configuration-driven, 2
            // self-run, and 3 third-party.
            Intent(context, MhxqRewardVideoActivity::class.java).apply {
                putExtra("showType", showType)
            }.also {
                context.startActivity(it)
            }
        }
    }
}
