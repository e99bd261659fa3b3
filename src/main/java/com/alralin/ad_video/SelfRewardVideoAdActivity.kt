/*
 * Shows a self-served reward ad in a full-screen activity. It asks the view model for ad details,
 * picks one material at random and makes sure a CDN prefix is known, then plays a video or shows
 * an image while a countdown keeps the skip button disabled. When the materials or the chosen
 * material's URL are empty, it hands over to CsjRewardVideoUtil.loadRewardVideoAd instead. Once
 * enabled, the skip button invokes the shared videoCompleteListener and sets an OK result, unless
 * the video load timeout fired first. A successful AdUnlockEvent on the bus finishes the activity.
 */
package com.alralin.ad_video

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.LogUtil
import com.facebook.drawee.view.SimpleDraweeView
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
import kotlin.jvm.JvmStatic
import kotlin.random.Random

class SelfRewardVideoAdActivity : BaseMvvmActivity<MhxqViewModel>() {

    /**
     * adInfo is set from getSelfAdInfoResult. adItemInfo is the randomly chosen material; its
     * imageUrl is used as the path for both images and videos, and its type picks the view.
     */
    private var adInfo: GetSelfAdDetailModel? = null
    private var adItemInfo: MaterialsModel? = null

    //关闭
    var isStopAd = false

    /**
     * splashAdCountDownTimer runs the visible countdown before skip turns into "关闭".
     * stopAdCountDownTimer is the video load timeout and is stopped once the first frame renders.
     */
    private var splashAdCountDownTimer: CustomCountDownTimer? = null
    private var stopAdCountDownTimer: CustomCountDownTimer? = null
    private val TAG = "请求--自营激励视频SelfRewardVideoAdActivity"
    /**
     * The cached CDN prefix. isFirstRequestCdn goes false just before a CDN request made here, so
     * that the getCdnUrlResult observer only shows the ad for that request.
     */
    private var cdnUrl: String? = LocalCacheUtil.getCdnUrl()
    private var isFirstRequestCdn = true

    /**
     * Registered in initView and removed in onDestroy; events that fail or are of other types are
     * ignored.
     */
    private val listener: (busEvent: BusEvent) -> Unit = { event ->
        if (event is AdUnlockEvent) {
            if (event.isSuccess) {
                finish()
            }
        }
    }

    /**
     * Values are in milliseconds. The 61 s default is replaced by the video duration once it is
     * prepared, 16 s is the image countdown and 5 s is the video load timeout.
     */
    private var splashAdCountDownTime: Long = 61 * 1000L
    private var imaAdSkipTime: Long = 16 * 1000L
    private var stopAdCountDownTime: Long = 5 * 1000L

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_self_reward_video_ad
    }

    override fun initView() {

        LogUtil.e(TAG)

        Bus.getInstance().addListener<BusEvent>(listener)

        setFullScreen()

        findViewById<TextView>(R.id.tv_click)?.setOnClickListener {
            // The click log (type 2) is sent only when openLink returns true; an empty jumpLink
            // makes the tap do nothing.
            if (!adInfo?.jumpLink.isNullOrEmpty()) {
                if (!IntentUtils.openLink(this, adInfo?.jumpLink)) return@setOnClickListener
                dspAdLog(2)
            }
        }

        findViewById<TextView>(R.id.tv_skip)?.setOnClickListener {
            // When the load timeout has already fired, isStopAd is true, so the activity closes
            // with no completion callback and no result.
            if (!isStopAd) {
                videoCompleteListener?.invoke()
                setResult(RESULT_OK, Intent().putExtra("isPlaySuccess", true))
            }
            finish()
        }
    }

    override fun initData() {
        mViewModel?.getSelfAdInfo()
    }

    private fun requestCdnUrl() {
        mViewModel?.getCdnUrl()
    }

    private fun dspAdLog(type: Int) {
        mViewModel?.dspLogInfo(
            DspLogInfoReq().apply {
                mfAdvertisingId = adInfo?.mfAdvertisingCreativity?.mfAdvertisingId
                mfAdvertisingCreativityId = adItemInfo?.mfAdvertisingCreativityId
                this.type = type
                tenantId = adInfo?.tenantId
            }
        )
    }

    override fun initObserver() {
        mViewModel?.apply {
            // Empty materials fall back to the Csj loader. Otherwise the index comes from
            // Random.nextInt(0, size), so a size of 3 gives 0, 1 or 2. Because also runs even on
            // null, adItemInfo is overwritten every time. The impression log (type 1) is sent
            // whether the ad shows now or after the CDN request.
            getSelfAdInfoResult.observe(this@SelfRewardVideoAdActivity) { model ->
                adInfo = model
                //本地素材为空
                if (adInfo?.mfAdvertisingCreativity?.materials.isNullOrEmpty()) {
                    CsjRewardVideoUtil.loadRewardVideoAd(this@SelfRewardVideoAdActivity)
                    return@observe
                }
                adInfo?.mfAdvertisingCreativity?.materials?.size?.let {
                    getRandomNumber(
                        0, it
                    )
                }?.let {
                    //随机返回自营激励视频素材
                    adInfo?.mfAdvertisingCreativity?.materials?.safeGet(it)
                }.also {
                    adItemInfo = it
                }
                // With no cached prefix, showing waits for getCdnUrlResult.
                if (cdnUrl.isNullOrEmpty()) {
                    isFirstRequestCdn = false
                    requestCdnUrl()
                } else {
                    showSelfAdView()
                }
                dspAdLog(1)
            }

            getCdnUrlResult.observe(this@SelfRewardVideoAdActivity) {
                cdnUrl = it
                // A null result is stored as an empty string.
                LocalCacheUtil.setCdnUrl(cdnUrl ?: "")
                if (!isFirstRequestCdn) {
                    showSelfAdView()
                }
            }
        }
    }

    private fun showSelfAdView() {
        // Types other than 1, including null, are shown as an image.
        if (adItemInfo?.imageUrl.isNullOrEmpty()) {
            CsjRewardVideoUtil.loadRewardVideoAd(this@SelfRewardVideoAdActivity)
            return
        }
        when (adItemInfo?.type) {
            //视频
            1 -> {
                setVideoView()
            }
            //图片
            2 -> {
                setImageView()
            }
            else -> {
                setImageView()
            }
        }
    }

    private fun setImageView() {
        findViewById<SimpleDraweeView>(R.id.iv_coverImg)?.visibility = View.VISIBLE
        ImageManager.getInstance()
            .load(cdnUrl + "" + adItemInfo?.imageUrl, findViewById(R.id.iv_coverImg))
        // The image stays up for a 16 s countdown before skip is enabled.
        startSplashAd(imaAdSkipTime)
    }

    private fun setVideoView() {
        findViewById<VideoView>(R.id.video_view)?.visibility = View.VISIBLE
        val url = cdnUrl + adItemInfo?.imageUrl
        findViewById<VideoView>(R.id.video_view)?.setVideoPath(url)
        LogUtil.e("请求--自营广告视频==$url")
        findViewById<VideoView>(R.id.video_view)?.start()

        // The timeout starts before preparation. If rendering has not begun within 5 s, its
        // onFinish enables skip and sets isStopAd.
        stopCountDownTimer(stopAdCountDownTime)

        // The video loops, so the countdown lasts one play-through. A non-positive duration starts
        // no countdown.
        findViewById<VideoView>(R.id.video_view)?.setOnPreparedListener {
            it?.isLooping = true
            it?.start()
            splashAdCountDownTime =
                findViewById<VideoView>(R.id.video_view)?.duration?.toLong() ?: 0L
            startSplashAd(splashAdCountDownTime)
            LogUtil.e("请求视频时长：${splashAdCountDownTime}")
            it?.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            //设置播放加载图片
            it?.setOnInfoListener { _mp, _what, _extra ->
                if (_what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    findViewById<SimpleDraweeView>(R.id.iv_coverImg)?.visibility = View.GONE
                    LogUtil.e("请求--自营广告视频==缓冲完成")
                    isStopAd = false
                    stopAdCountDownTimer?.stop()
                }
                true
            }
        }
    }

    /**
     * max is exclusive.
     */
    private fun getRandomNumber(min: Int, max: Int): Int {
        return Random.nextInt(min, max)
    }

    /**
     * It ticks each second and shows whole seconds left, so 15 400 ms shows "15s". At 1000 ms or
     * less it calls onFinish directly, which enables "关闭" one tick early; a later onFinish from
     * the timer repeats the same settings.
     */
    private fun startSplashAd(millisecond: Long) {
        if (millisecond <= 0L) {
            return
        }
        findViewById<TextView>(R.id.tv_skip)?.isEnabled = false
        splashAdCountDownTimer = object : CustomCountDownTimer(millisecond, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tv_skip)?.isEnabled = false
                if (millisUntilFinished <= 1000L) {
                    onFinish()
                } else {
                    findViewById<TextView>(R.id.tv_skip)?.text =
                        (millisUntilFinished / 1000).toInt().toString() + "s"
                }
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.tv_skip)?.text = "关闭"
                findViewById<TextView>(R.id.tv_skip)?.isEnabled = true
            }
        }
        splashAdCountDownTimer?.start()
    }

    /**
     * The load timeout; its ticks only keep skip disabled and log.
     */
    private fun stopCountDownTimer(millisecond: Long) {
        if (millisecond <= 0L) {
            return
        }
        findViewById<TextView>(R.id.tv_skip)?.isEnabled = false
        stopAdCountDownTimer = object : CustomCountDownTimer(millisecond, 1000L) {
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

    override fun onDestroy() {
        super.onDestroy()

        // Suspends playback and stops both timers so that no callback touches views after
        // destruction.
        findViewById<VideoView>(R.id.video_view)?.suspend()
        splashAdCountDownTimer?.stop()
        stopAdCountDownTimer?.stop()
        Bus.getInstance().removeListener<BusEvent>(listener)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The first back press returns false without calling super, so the base class's handling
        // of that press is skipped; repeated key events still reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.repeatCount == 0) {
            //不拦截
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {

        @JvmStatic
        fun start(context: Context?) {
            val intent = Intent(context, SelfRewardVideoAdActivity::class.java)
            context?.startActivity(intent)
        }

        /**
         * 播放结束监听器注册
         */
        var videoCompleteListener: (() -> Unit)? = null
    }
}
