/*
 * Shows a splash ad picked at random from a self-run ad's materials, either as a looping video or
 * as a still image, and then opens the main activity. `initData` starts an 8 s wait timer and
 * requests the ad details. `getSelfAdInfoResult` picks a material and shows it at once, unless the
 * CDN prefix is not cached. In that case it fetches the prefix, and `getCdnUrlResult` shows the
 * ad, gated by `isFirstRequestCdn`. Once the image is requested or the first video frame renders,
 * the wait timer stops and a 6 s countdown drives the skip label. Impressions (type 1) and clicks
 * (type 2) are logged through `dspAdLog`.
 */
package com.alralin.ad_video

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView

import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.LogUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.MhxqMainActivity
import com.alralin.countdown.CustomCountDownTimer
import com.alralin.mvvm.model.request.DspLogInfoReq
import com.alralin.mvvm.model.response.GetSelfAdDetailModel
import com.alralin.mvvm.model.response.MaterialsModel
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.IntentUtils

import kotlin.jvm.JvmStatic
import kotlin.random.Random

import unnamed.getDp

class SelfSplashAdActivity : BaseMvvmActivity<MhxqViewModel>() {


    companion object {
        @JvmStatic
        fun start(context: Context) =
            context.startActivity(Intent(context, SelfSplashAdActivity::class.java))
    }

    /**
     * Ad details from `getSelfAdInfoResult`; their `jumpLink` decides whether the click button is
     * shown and whether a click does anything.
     */
    private var adInfo: GetSelfAdDetailModel? = null

    /**
     * Material chosen at random from the details; its type picks video or image, and its
     * `imageUrl` is appended to the CDN prefix.
     */
    private var adItemInfo: MaterialsModel? = null
    private var splashAdCountDownTimer: CustomCountDownTimer? = null
    /**
     * Ends the splash if no ad starts showing within `waitAdCountDownTime`; stopped when the image
     * or first video frame appears.
     */
    private var waitAdCountDownTimer: CustomCountDownTimer? = null

    /**
     * CDN prefix from the local cache; null or empty makes the observer fetch it before showing
     * the ad.
     */
    private var cdnUrl: String? = LocalCacheUtil.cdnUrl
    /**
     * Cleared only when the ad details had to request the CDN URL, so `getCdnUrlResult` shows the
     * ad only in that case.
     */
    private var isFirstRequestCdn = true

    //广告展示倒计时
    private var splashAdCountDownTime = 6 * 1000L

    //8S没有缓冲成功的广告倒计时
    private var waitAdCountDownTime = 8 * 1000L

    override fun getLayoutId(): Int {
        return R.layout.activity_self_splash_ad
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        setFullScreen()
        findViewById<TextView>(R.id.tv_skip)?.setOnClickListener {
            goToMainActivity()
        }
        findViewById<TextView>(R.id.tv_click)?.setOnClickListener {
            if (adInfo?.jumpLink.isNullOrEmpty()) {
                return@setOnClickListener
            }
            // A click is logged as type 2 only when `openLink` reports that the link was opened.
            if (!IntentUtils.openLink(this, adInfo?.jumpLink)) return@setOnClickListener
            dspAdLog(2)
        }
    }

    override fun initData() {
        // The wait timer starts before the request, so a slow or failed ad request still leaves
        // the splash after 8 s.
        startWaitAdTimer()
        mViewModel?.getSelfAdInfo()
    }

    private fun requestCdnUrl() {
        mViewModel?.getCdnUrl()
    }

    private fun dspAdLog(type: Int) {
        val dspLogInfoReq = DspLogInfoReq()
        dspLogInfoReq.mfAdvertisingId = adInfo?.mfAdvertisingCreativity?.mfAdvertisingId
        dspLogInfoReq.mfAdvertisingCreativityId = adItemInfo?.mfAdvertisingCreativityId
        dspLogInfoReq.type = type
        dspLogInfoReq.tenantId = adInfo?.tenantId
        mViewModel?.dspLogInfo(dspLogInfoReq)
    }

    override fun initObserver() {
        mViewModel?.let {
            it.getSelfAdInfoResult.observe(this) { getSelfAdDetailModel ->
                adInfo = getSelfAdDetailModel
                // No materials means there is nothing to show, so the splash is skipped entirely.
                if (getSelfAdDetailModel?.mfAdvertisingCreativity?.materials.isNullOrEmpty()) {
                    goToMainActivity()
                    return@observe
                }
                // `Random.nextInt`'s upper bound is exclusive, so with 3 materials the index is 0,
                // 1 or 2; size 0 never gets here because of the check above.
                val randomNumber =
                    getRandomNumber(0, getSelfAdDetailModel?.mfAdvertisingCreativity?.materials?.size ?: 0)
                adItemInfo = getSelfAdDetailModel?.mfAdvertisingCreativity?.materials?.safeGet(randomNumber)
                if (cdnUrl.isNullOrEmpty()) {
                    isFirstRequestCdn = false
                    requestCdnUrl()
                } else {
                    showSelfAdView()
                }
                // The impression is logged as soon as details arrive, even while the CDN URL is
                // still being fetched.
                dspAdLog(1)
            }
            it.getCdnUrlResult.observe(this) { getCdnUrlModel ->
                cdnUrl = getCdnUrlModel
                // A null result is stored as an empty string, so the next launch fetches the
                // prefix again.
                LocalCacheUtil.cdnUrl = cdnUrl ?: ""
                if (!isFirstRequestCdn) {
                    showSelfAdView()
                }
            }
        }
    }

    private fun showAdTagView() {
        findViewById<TextView>(R.id.tv_skip)?.visibility = View.VISIBLE
        // The click button only appears when there is a link to open.
        if (!adInfo?.jumpLink.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_click)?.visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_ad_tag)?.visibility = View.VISIBLE
    }

    private fun getRandomNumber(min: Int, max: Int): Int {
        return Random.nextInt(min, max)
    }

    /**
     * Suspends the video and stops both timers so that no tick or callback runs after the activity
     * is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<VideoView>(R.id.video_view)?.suspend()
        splashAdCountDownTimer?.stop()
        waitAdCountDownTimer?.stop()
    }

    private fun showSelfAdView() {
        // Type 1 is video; any other type, including a null material, is shown as an image.
        if (adItemInfo?.type == 1) {
            setVideoView()
        } else {
            setImageView()
        }
    }

    private fun setImageView() {
        findViewById<SimpleDraweeView>(R.id.iv_coverImg)?.visibility = View.VISIBLE
        ImageManager.getInstance().load(
            cdnUrl + adItemInfo?.imageUrl,
            findViewById<SimpleDraweeView>(R.id.iv_coverImg)
        )
        showAdTagView()
        // For images the countdown starts right after the load is requested, without waiting for
        // the image to decode.
        waitAdCountDownTimer?.stop()
        startSplashAd(splashAdCountDownTime)
    }

    private fun setVideoView() {
        val url = cdnUrl + adItemInfo?.imageUrl
        LogUtil.e("请求--自营广告视频==${url}")
        findViewById<VideoView>(R.id.video_view)?.visibility = View.VISIBLE
        findViewById<SimpleDraweeView>(R.id.iv_coverImg)?.visibility = View.VISIBLE
        findViewById<VideoView>(R.id.video_view)?.setVideoPath(url)
        findViewById<VideoView>(R.id.video_view)?.start()
        findViewById<VideoView>(R.id.video_view)?.setOnPreparedListener { mediaPlayer ->
            mediaPlayer?.isLooping = true
            mediaPlayer?.start()
            mediaPlayer?.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            // The cover image stays over the video until the first frame renders; only that event
            // starts the countdown, otherwise the wait timer ends the splash.
            mediaPlayer?.setOnInfoListener { _, what, _ ->
                // 首帧渲染后隐藏封面并开始广告倒计时
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    findViewById<SimpleDraweeView>(R.id.iv_coverImg)?.visibility = View.GONE
                    showAdTagView()
                    waitAdCountDownTimer?.stop()
                    startSplashAd(splashAdCountDownTime)
                    LogUtil.e("请求--自营广告视频==缓冲完成")
                }
                true
            }
        }
    }

    private fun setJzPlayer() {
        val url = cdnUrl + adItemInfo?.imageUrl
        LogUtil.e("请求--自营广告视频==${url}")
        findViewById<JzvdStd>(R.id.video_player)?.visibility = View.VISIBLE
        findViewById<JzvdStd>(R.id.video_player)?.posterImageView?.scaleType =
            ImageView.ScaleType.FIT_XY
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT)
        findViewById<JzvdStd>(R.id.video_player)?.setUp(
            url,
            "",
            Jzvd.SCREEN_NORMAL
        )
        ImageManager.getInstance().load(
            mContext,
            R.drawable.app_start_bg,
            findViewById<JzvdStd>(R.id.video_player)?.posterImageView
        )
        findViewById<JzvdStd>(R.id.video_player)?.fullscreenButton?.visibility = View.GONE
        findViewById<JzvdStd>(R.id.video_player)?.totalTimeTextView?.setPadding(0, 0, getDp(20), 0)
        findViewById<JzvdStd>(R.id.video_player)?.bottomProgressBar?.visibility = View.GONE
        findViewById<JzvdStd>(R.id.video_player)?.jzDataSource?.looping = true
        findViewById<JzvdStd>(R.id.video_player)?.startVideo()
    }

    private fun startSplashAd(totalCountDown: Long) {
        // A zero or negative total starts no countdown.
        if (totalCountDown <= 0) return
        splashAdCountDownTimer =
            object : CustomCountDownTimer(totalCountDown, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Leaves once 1 s or less remains instead of showing "0s"; for example, 5000
                    // ms left shows "跳过 5s", and 1000 ms left goes to the main activity.
                    if (millisUntilFinished <= 1000) {
                        onFinish()
                    } else {
                        findViewById<TextView>(R.id.tv_skip)?.text =
                            "跳过 ${(millisUntilFinished / 1000).toInt()}s"
                    }
                }

                override fun onFinish() {
                    goToMainActivity()
                }
            }
        splashAdCountDownTimer?.start()
    }

    private fun startWaitAdTimer() {
        waitAdCountDownTimer =
            object : CustomCountDownTimer(waitAdCountDownTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Same early exit as the splash timer: at 1 s or less left, the splash ends.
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

    /**
     * Finishes the splash so it is not left in the back stack; the wait timer is stopped later in
     * `onDestroy`.
     */
    internal fun goToMainActivity() {
        startActivity(Intent(mContext, MhxqMainActivity::class.java))
        splashAdCountDownTimer?.stop()
        finish()
    }
}
