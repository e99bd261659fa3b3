/*
 * Shows a rewarded video ad full screen, either a self-served material loaded from a CDN or a
 * third-party ad started through the RewardVideoUtil helpers. The showType extra chooses the entry
 * point: fetch the ad config first, go straight to the self ad, or go straight to a third-party
 * load. The config and self-ad responses arrive through LiveData observers on MhxqViewModel, and
 * each of them falls back to CsjRewardVideoUtil when its data is empty. For self ads, a main
 * countdown keeps tv_skip disabled until it ends, and a separate stall countdown, started on every
 * buffering state, can let the user close without reward. Completion reaches the caller through
 * videoCompleteListener and an OK result, either from tv_skip or from a successful AdUnlockEvent
 * on the bus.
 */
package com.alralin.ad_video

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.event.AdUnlockEvent
import com.alralin.countdown.CustomCountDownTimer
import com.alralin.mvvm.model.request.DspLogInfoReq
import com.alralin.mvvm.model.response.GetSelfAdDetailModel
import com.alralin.mvvm.model.response.MaterialsModel
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.IntentUtils
import kotlin.random.Random

class MhxqRewardVideoActivity: BaseMvvmActivity<MhxqViewModel>(){

    private val TAG = "请求--激励视频MhxqRewardVideoActivity"

    companion object {
        @JvmStatic
        fun start(context: Context, showType: Int) {
            val starter = Intent(context, MhxqRewardVideoActivity::class.java)
            starter.putExtra("showType", showType)
            context.startActivity(starter)
        }

        /**
         * Holds the activity most recently passed through initView.
         */
        var rewardInstance: MhxqRewardVideoActivity? = null

        /**
         * Called when tv_skip closes without a stall timeout, and when the bus reports a
         * successful AdUnlockEvent; while null, nobody is notified.
         */
        var videoCompleteListener: (() -> Unit)? = null    // 视频观看完成
    }

    /**
     * Self-ad response; its jumpLink drives tv_click, and its ids go into dspAdLog.
     */
    private var adInfo: GetSelfAdDetailModel? = null // 广告配置
    /**
     * The randomly picked material; its imageUrl is appended to cdnUrl for both image and video
     * materials.
     */
    private var adItemInfo: MaterialsModel? = null // 随机展示的广告
    private val exoplayer: PlayerView by lazy { findViewById(R.id.exoplayer_videoView) }
    internal var isPlayingSelfAd = false
    private var showType = 1 // 1-获取广告配置，2-自营广告，3-三方广告

    private var advertiserType = 1 // 广告类型 1-集奥广告，2-点点互动，3-广点通，4-车力媒广告
    private var advertising = 1     // 1-穿山甲,2-快手,3-优量汇,其他-穿山甲
    /**
     * Read from the local cache at construction; when it is empty, the self ad waits for
     * getCdnUrlResult, which also writes the new value back to the cache.
     */
    private var cdnUrl: String? = LocalCacheUtil.getCdnUrl() // cdn路径
    /**
     * Becomes true only when the stall countdown finishes; while it is true, tv_skip closes
     * without the callback or a result, and a later READY state clears it again.
     */
    internal var isStopAd = false   // 是否暂停广告
    /**
     * Cleared just before requestCdnUrl so that the cdn observer goes on to showSelfAdView; while
     * it stays true, a cdn result only updates the cache.
     */
    private var isFirstRequestCdn = true
    private var splashAdCountDownTimer: CustomCountDownTimer? = null// 广告倒计时
    internal var stopAdCountDownTimer: CustomCountDownTimer? = null

    /**
     * Overwritten with the player's duration, in milliseconds, on the first READY state.
     */
    internal var splashAdCountDownTime: Long = 61000    // 视频倒计时默认60S
    /**
     * Image ads count down from 16000 ms; because onTick finishes early once 1000 ms or less
     * remain, the close label shows about 15 s in.
     */
    private var imaAdSkipTime: Long = 16000     // 自营广告图片默认15S 16S-15S
    /**
     * Length of the stall countdown started on each buffering state.
     */
    internal var stopAdCountDownTime: Long = 5000    // 暂停视频默认5S


    override fun getLayoutId(): Int = R.layout.activity_mhxq_reward_video

    override fun isShowTitleBar(): Boolean = false

    override fun initView() {
        setFullScreen()
        Bus.getInstance().addListener(listener)
        rewardInstance = this

        // Values other than 1, 2 or 3 match no branch in initData, so nothing is loaded.
        showType = intent?.getIntExtra("showType", 1) ?: 1

        initViewListener()
    }

    /**
     * Registered on the bus in initView and removed in onDestroy; only a successful AdUnlockEvent
     * reports completion and closes the activity, and other events are ignored.
     */
    private val listener = fun(it: BusEvent) {
        when (it) {
            is AdUnlockEvent -> {
                if (it.isSuccess) {
                    videoCompleteListener?.invoke()
                    finish()
                }
            }
        }
    }

    private fun initViewListener() {
        // 跳转
        findViewById<TextView>(R.id.tv_click)?.setOnClickListener {
            // 跳转
            if (!adInfo?.jumpLink.isNullOrEmpty()) {
                // dspAdLog(2) is sent only when openLink reports that the link was opened.
                if (!IntentUtils.openLink(this, adInfo?.jumpLink)) return@setOnClickListener
                dspAdLog(2)
            }
        }

        // 关闭
        findViewById<TextView>(R.id.tv_skip)?.setOnClickListener {
            // After a stall timeout, the activity closes without invoking videoCompleteListener
            // and without setting a result.
            if (!isStopAd) {
                videoCompleteListener?.invoke()
                setResult(Activity.RESULT_OK, Intent().putExtra("isPlaySuccess", true))
            }
            finish()
        }
    }

    override fun initObserver() {

        mViewModel?.apply {

            // 获取广告配置
            getAdConfigInfoResult.observe(this@MhxqRewardVideoActivity, {
                goActivityAdd()
                // Stored so that showThirdPartyAdView can route type 3, and so that onPause and
                // onResume can recognise type 4.
                advertiserType = it?.advertiserType ?: 1
                // Type 4 takes the self-ad path; any other type loads a third-party ad, where an
                // empty advertisingList falls back to CSJ and otherwise only the first entry's
                // advertising value is used.
                if (it?.advertiserType == 4) {
                    findViewById<ConstraintLayout>(R.id.layout_self_ad)?.visibility = View.VISIBLE
                    getSelfAdDetail()
                    // 车力媒
                } else{
                    // 三方广告
                    if (it?.advertisingList.isNullOrEmpty()) {
                        CsjRewardVideoUtil.loadRewardVideoAd(mContext)
                    } else {
                        advertising = it?.advertisingList?.safeGet(0)?.advertising ?: 1
                        // 请求广告
                        showThirdPartyAdView()
                    }
                }
            })

            // 获取自营广告
            getSelfAdInfoResult.observe(this@MhxqRewardVideoActivity) {
                adInfo = it
                // With no materials, a CSJ reward video is loaded instead, and nothing is logged.
                if (it?.mfAdvertisingCreativity?.materials.isNullOrEmpty()) {
                    CsjRewardVideoUtil.loadRewardVideoAd(mContext)
                } else {
                    // materials is non-empty here, so the size is at least 1 and the index falls
                    // in [0, size); with 3 materials, the index is 0, 1 or 2.
                    val randomNumberIndex = getRandomNumber(0, it?.mfAdvertisingCreativity?.materials?.size ?: 0)
                    adItemInfo = it?.mfAdvertisingCreativity?.materials?.safeGet(randomNumberIndex)
                    // Without a CDN base, the ad is shown only after getCdnUrlResult delivers one.
                    if (cdnUrl.isNullOrEmpty()) {
                        isFirstRequestCdn = false
                        requestCdnUrl()
                    } else {
                        showSelfAdView()
                    }
                    // Logged as soon as a material is chosen, even while the CDN request is still
                    // pending.
                    dspAdLog(1)
                }
            }

            // cdn
            getCdnUrlResult.observe(this@MhxqRewardVideoActivity) {
                cdnUrl = it
                LocalCacheUtil.setCdnUrl(cdnUrl ?: "")
                // Only a CDN request made from the self-ad path leads to showing the ad.
                if (!isFirstRequestCdn) {
                    showSelfAdView()
                }
            }
        }
    }

    /**
     * 获取广告配置
     */
    private fun getAdConfig() {
        mViewModel?.getAdConfigInfo()
    }

    /**
     * 获取自营广告配置
     */
    private fun getSelfAdDetail() {
        mViewModel?.getSelfAdInfo()
    }

    /**
     * cdn
     */
    private fun requestCdnUrl() {
        mViewModel?.getCdnUrl()
    }


    /**
     * 自营广告数据打点
     */
    private fun dspAdLog(type: Int) {
        // Fields are taken from whatever adInfo and adItemInfo hold at call time.
        val dataLog = DspLogInfoReq()
        dataLog.mfAdvertisingId = adInfo?.mfAdvertisingCreativity?.mfAdvertisingId
        dataLog.mfAdvertisingCreativityId = adItemInfo?.mfAdvertisingCreativityId
        dataLog.type = type
        dataLog.tenantId = adInfo?.tenantId
        mViewModel?.dspLogInfo(dataLog)
    }

    override fun initData() {
        // Only mode 1 goes through the config observer; modes 2 and 3 skip it, so advertiserType
        // and advertising keep their defaults of 1.
        when (showType) {
            1 -> getAdConfig()

            2 -> {
                findViewById<ConstraintLayout>(R.id.layout_self_ad)?.visibility = View.VISIBLE
                getSelfAdDetail()
            }
            3 -> showThirdPartyAdView()
        }
        LogUtil.e(TAG)
    }

    private fun showThirdPartyAdView() {
        try {
            // Type 3 uses QbRewardVideoUtil; otherwise advertising selects the SDK, and unknown
            // values use CSJ.
            if (advertiserType == 3) {
                // 请求广点通
                QbRewardVideoUtil.loadRewardVideo(this)
            } else {
                // 请求广告
                when (advertising) {
                    1 -> CsjRewardVideoUtil.loadRewardVideoAd(this)
                    2 -> KsRewardVideoUtil.loadRewardVideoAd(this)
                    3 -> YlhRewardVideoUtil.loadRewardVideoAd(this)
                    else -> CsjRewardVideoUtil.loadRewardVideoAd(this)
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while starting a load closes the activity.
            e.printStackTrace()
            finish()
        }
    }


    /**
     * 求一个随机数，包含最小值，不包含最大值
     *
     * @param min 最小值
     * @param max 最大值
     * @return 任意一个随机数
     */
    private fun getRandomNumber(min: Int, max: Int): Int {
        // Kotlin's Random.nextInt(min, max) throws when max is not greater than min; the only
        // caller passes a non-empty list size.
        return Random.nextInt(min, max)
    }

    /**
     * 展示广告
     */
    private fun showSelfAdView() {
        // With no path, a CSJ ad is loaded instead of the self ad.
        if (adItemInfo?.imageUrl.isNullOrEmpty()) {
            // 如果自营广告链接为空,请求三方广告，
            CsjRewardVideoUtil.loadRewardVideoAd(mContext)
            return
        }
        // 如果是只展示视频
        if (adItemInfo?.type == 1) {
            setExoplayer()
        } else {
            setImageView()
        }
    }

    /**
     * 显示图片
     */
    private fun setImageView() {
        findViewById<SimpleDraweeView>(R.id.iv_coverImg)?.visibility = View.VISIBLE
        // The URL is built by plain concatenation of cdnUrl and imageUrl, with no separator added.
        ImageManager.getInstance()
            .load("${cdnUrl}${adItemInfo?.imageUrl}", findViewById<SimpleDraweeView>(R.id.iv_coverImg))

        // 展示图片
        startSplashAd(imaAdSkipTime)
    }

    /**
     * 显示视频
     */
    private fun setExoplayer() {
        exoplayer.visibility = View.VISIBLE
        val videoUrl: String = "${cdnUrl}${adItemInfo?.imageUrl}"
        // 视频
        val simpleExoPlayer = SimpleExoPlayer.Builder(mContext).build()
        exoplayer.player = simpleExoPlayer as Player
        simpleExoPlayer.playWhenReady = true
        val mediaItem = MediaItem.fromUri(videoUrl)
        simpleExoPlayer.setMediaItem(mediaItem)
        simpleExoPlayer.prepare()
        simpleExoPlayer.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                when (state) {
                    Player.STATE_BUFFERING -> {
                        // 缓冲中
                        // 缓冲中弹窗
                        stopCountDownTimer(stopAdCountDownTime)

                    }
                    Player.STATE_READY -> {
                        // 开始播放

                        // 如果是判断是开始播放
                        if (isPlayingSelfAd) {
                            isStopAd = false
                            stopAdCountDownTimer?.stop()
                            findViewById<TextView>(R.id.tv_skip)?.let { it.isEnabled = it.text == "关闭" }
                            return
                        }
                        isPlayingSelfAd = true

                        // ExoPlayer reports a negative value when the duration is unknown, and
                        // startSplashAd then returns without a countdown.
                        splashAdCountDownTime = simpleExoPlayer.duration
                        startSplashAd(splashAdCountDownTime)
                        LogUtil.e("请求视频时长：$splashAdCountDownTime")
                        findViewById<SimpleDraweeView>(R.id.iv_coverImg)?.visibility = View.GONE
                        LogUtil.e("请求--自营广告视频==缓冲完成")
                        isStopAd = false
                        stopAdCountDownTimer?.stop()

                    }
                    Player.STATE_ENDED -> {
                        // 播放完成
                        simpleExoPlayer.seekTo(0L)
                        simpleExoPlayer.pause()
                    }
                }
            }
        })
    }

    /**
     * 显示倒计时。（根据视频时长计算倒计时）
     */
    internal fun startSplashAd(millisecond: Long) {
        // Zero or negative lengths start no countdown and leave tv_skip as it is.
        if (millisecond <= 0) return
        findViewById<TextView>(R.id.tv_skip)?.isEnabled = false
        splashAdCountDownTimer = object : CustomCountDownTimer(millisecond, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Re-disabled on each tick because the stall timer's finish or the READY branch
                // may have enabled it in the meantime.
                findViewById<TextView>(R.id.tv_skip)?.isEnabled = false
                // With 15500 ms left, the label reads 15s; with 900 ms left, the tick finishes
                // early and shows the close label.
                if (millisUntilFinished <= 1000) {
                    onFinish()
                    return
                }
                findViewById<TextView>(R.id.tv_skip)?.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.tv_skip)?.text = "关闭"
                findViewById<TextView>(R.id.tv_skip)?.isEnabled = true
            }

        }
        splashAdCountDownTimer?.start()
    }

    /**
     * 暂停。
     * 暂停后5S，则可关闭广告
     */
    @SuppressLint("SetTextI18n")
    internal fun stopCountDownTimer(millisecond: Long) {
        // Ticks only log; with 5000 ms, buffering that lasts past 5 s enables the close button and
        // sets isStopAd, so closing gives no reward.
        if (millisecond <= 0) return

        findViewById<TextView>(R.id.tv_skip)?.isEnabled = false
        stopAdCountDownTimer = object : CustomCountDownTimer(millisecond, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tv_skip)?.isEnabled = false
                LogUtil.e("请求--自营广告视频==加载中...")
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.tv_skip)?.text = "关闭"
                findViewById<TextView>(R.id.tv_skip)?.isEnabled = true
                isStopAd = true
            }
        }
        stopAdCountDownTimer?.start()
    }

    override fun onPause() {
        super.onPause()
        // Pausing and resuming the player and the countdown happens only for the self ad
        // (advertiserType 4 or showType 2), and the stall countdown is left running.
        if (advertiserType == 4 || showType == 2) {
            // 自营广告
            exoplayer.player?.pause()
            splashAdCountDownTimer?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (advertiserType == 4 || showType == 2) {
            // 自营广告
            exoplayer.player?.play()
            splashAdCountDownTimer?.restart()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<VideoView>(R.id.video_view)?.suspend()
        // Both timers are stopped and the bus listener is removed, so that no callback touches
        // tv_skip or calls finish later; the player built in setExoplayer is released last.
        splashAdCountDownTimer?.stop()
        stopAdCountDownTimer?.stop()
        Bus.getInstance().removeListener(listener)
        exoplayer.player?.release()

    }

    /**
     * 添加埋点
     */
    private fun goActivityAdd() {

    }

    /**
     * 拦截返回
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The first back press returns false without calling the superclass, so the base class's
        // handling of that press is skipped; repeated presses fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event != null && event.repeatCount == 0) {
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
