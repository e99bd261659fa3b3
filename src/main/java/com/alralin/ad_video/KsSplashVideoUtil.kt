/*
 * Requests a splash-screen ad from the KsAdSDK load manager and shows its view inside a
 * caller-supplied FrameLayout. requestSplashScreenAd must run first, because it stores the
 * activity and container in companion state that addView and the interaction callbacks read later.
 * A load error, a null ad view, a show error, a skip and the natural end all post
 * SplashAdVideoEvent(true) on the Bus, which lets whoever waits on the splash move on. Only the
 * natural end also invokes videoCompleteListener, and it does so before the event is posted.
 */
package com.alralin.ad_video

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.calrolix.lib_core.util.LogUtil
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.SplashAdVideoEvent
import com.alralin.kslm.TestPosId
import com.alralin.kslm.util.KSSdkInitUtil
import com.alralin.kslm.util.LogUtils

class KsSplashVideoUtil {
    companion object {
        private const val TAG = "ks请求--开屏视频--"
        /**
         * Read once, when the companion initializes, so every request uses the same
         * POSID_SPLASHSCREEN id.
         */
        private val mPosId = TestPosId.POSID_SPLASHSCREEN.posId
        private var isPlaySuccess = false
        private const val mIsResumeGoToMain = false
        private var mGotoMainActivity = false
        /**
         * Overwritten by each requestSplashScreenAd call; addView passes it to getView and checks
         * whether it is finishing.
         */
        private var mActivity: Activity? = null
        private var mSplashAd: TTSplashAd? = null
        private var mTTAdNative: TTAdNative? = null
        private val mBidResponse: String? = null
        private val mBidResponseV2: String? = null

        private val advertiserType = 1//广告类型
        private val advertising = 1//广告优先级

        /**
         * Set by requestSplashScreenAd and read from the SDK callbacks, which run after that call
         * returns.
         */
        internal var splashContainer: FrameLayout? = null

        /**
         * 对外公布开屏广告视频播放完成回调
         */
        var videoCompleteListener: (() -> Unit)? = null

        fun requestSplashScreenAd(
            activity: Activity,
            mSplashContainer: FrameLayout
        ) {
            mActivity = activity
            splashContainer = mSplashContainer
            val scene: KsScene
            // The scene gets at most one bid response; the V2 field is applied only when the first
            // is empty.
            val builder = KSSdkInitUtil.createKSSceneBuilder(mPosId)
            if (!TextUtils.isEmpty(mBidResponse)) {
                builder.setBidResponse(mBidResponse)
            } else if (!TextUtils.isEmpty(mBidResponseV2)) {
                builder.setBidResponseV2(mBidResponseV2)
            }
            scene = builder.build()
            // Control continues only through the listener callbacks below.
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, object : KsLoadManager.SplashScreenAdListener {
                override fun onError(i: Int, s: String) {
                    LogUtil.d("${TAG}onError")
                    // Hides the container before posting the event, so a failed load leaves
                    // nothing visible behind it.
                    splashContainer?.visibility = View.GONE
                    LogUtils.recodeCallback("splashAd_", "loadSplashScreenAd_onError")
                    Bus.getInstance().sendEvent(SplashAdVideoEvent(true))
                }

                override fun onRequestResult(i: Int) {
                    LogUtil.d("${TAG}onRequestResult")
                    LogUtils.recodeCallback("splashAd_", "onRequestResult")
                }

                override fun onSplashScreenAdLoad(ksSplashScreenAd: KsSplashScreenAd?) {
                    LogUtil.d("${TAG}onSplashScreenAdLoad")
                    // The container is made visible before the ad view is added to it.
                    splashContainer?.visibility = View.VISIBLE
                    LogUtils.recodeCallback("splashAd_", "onSplashScreenAdLoad")
                    // A null ad is skipped without posting any event.
                    ksSplashScreenAd?.run {
                        addView(ksSplashScreenAd)
                    }
                }
            })
        }

        internal fun addView(splashScreenAd: KsSplashScreenAd) {
            // If the activity is finishing, this returns without adding a view and without posting
            // an event.
            if (mActivity != null && mActivity!!.isFinishing) { //Activity 正在关闭时不再添加广告视图
                return
            }
            val view = splashScreenAd.getView(mActivity, mInteractionListener)
            // The ad cannot be shown, so the event is posted at once as a load error would be.
            if (view == null) {
                Bus.getInstance().sendEvent(SplashAdVideoEvent(true))
            } else {
                // Clearing the container first leaves the ad view as its only child, even if
                // addView runs more than once.
                splashContainer?.removeAllViews()
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                splashContainer?.addView(view)
            }
        }

        /**
         * One shared listener serves every getView call, so its callbacks act on the current
         * companion state.
         */
        private val mInteractionListener: KsSplashScreenAd.SplashScreenAdInteractionListener = object : KsSplashScreenAd.SplashScreenAdInteractionListener {
            override fun onAdClicked() {
                LogUtil.d("${TAG}onAdClicked")
                LogUtils.recodeCallback("splashAd_", "onAdClicked")
                // A click only clears the flag; it posts no event, so the splash stays up.
                mGotoMainActivity = false
            }

            override fun onAdShowError(i: Int, s: String) {
                LogUtil.d("${TAG}onAdShowError")
                LogUtils.recodeCallback("splashAd_", "onAdShowError")
                Bus.getInstance().sendEvent(SplashAdVideoEvent(true))
            }

            override fun onAdShowEnd() {
                LogUtil.d("${TAG}onAdShowEnd")
                LogUtils.recodeCallback("splashAd_", "onAdShowEnd")
                // Runs ahead of the bus event and only on this path; onAdShowError and onSkippedAd
                // do not call it.
                videoCompleteListener?.invoke()
                Bus.getInstance().sendEvent(SplashAdVideoEvent(true))
            }

            override fun onAdShowStart() {
                LogUtil.d("${TAG}onAdShowStart")
                LogUtils.recodeCallback("splashAd_", "onAdShowStart")
            }

            override fun onSkippedAd() {
                LogUtil.d("${TAG}onSkippedAd")
                LogUtils.recodeCallback("splashAd_", "onSkippedAd")
                Bus.getInstance().sendEvent(SplashAdVideoEvent(true))
            }

            override fun onDownloadTipsDialogShow() {
                LogUtil.d("${TAG}onDownloadTipsDialogShow")
                LogUtils.recodeCallback("splashAd_", "onDownloadTipsDialogShow")
            }

            override fun onDownloadTipsDialogDismiss() {
                LogUtil.d("${TAG}onDownloadTipsDialogDismiss")
                LogUtils.recodeCallback("splashAd_", "onDownloadTipsDialogDismiss")
            }

            override fun onDownloadTipsDialogCancel() {
                LogUtil.d("${TAG}onDownloadTipsDialogCancel")
                LogUtils.recodeCallback("splashAd_", "onDownloadTipsDialogCancel")
            }
        }

    }
}
