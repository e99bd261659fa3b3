/*
 * Shows a full-screen splash ad in a caller-supplied FrameLayout. It tries the TTAdSdk splash
 * first and falls back to a KsAdSDK splash when the first one fails to render. loadAndShowSplashAd
 * stores the activity and container in companion fields, builds the listeners and starts the load.
 * On render success the ad view goes into the container, and on render failure
 * requestSplashScreenAd runs; that method loads a KsSplashScreenAd and hands it to addView. Each
 * end of display, such as close, skip or show error, posts SplashAdVideoEvent(true) on Bus. All
 * state lives in the companion, so a second call overwrites the activity and container of the
 * first.
 */
package com.alralin.ad_video

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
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
import com.alralin.utils.UI2Utils

/**
 * Has no instance members; everything is reached through the companion object.
 */
class CsjSplashVideoUtil {
    companion object {
        private const val TAG = "csj请求--开屏视频--"
        private val advertiserType: Int = 1
        private val advertising: Int = 1
        var videoCompleteListener: (() -> Unit)? = null
        private var mCodeId = "102495145"
        /**
         * Placement id for the KsAdSDK fallback scene, read from TestPosId when the companion
         * initializes.
         */
        val mPosId: Long = TestPosId.POSID_SPLASHSCREEN.posId

        private var mCsjSplashAd: CSJSplashAd? = null
        private var mTTAdNative: TTAdNative? = null
        private var isPlaySuccess = false
        private val mIsResumeGoToMain = false
        private var mSplashAd: TTSplashAd? = null
        private var mCSJSplashAdListener: TTAdNative.CSJSplashAdListener? = null
        private var mCSJSplashInteractionListener: CSJSplashAd.SplashAdListener? =null
        private var mGotoMainActivity = false
        /**
         * Set by loadAndShowSplashAd and read later by the KsAdSDK callbacks and addView, which
         * get no activity or container of their own.
         */
        private var mActivity: Activity? = null
        private var splashContainer: FrameLayout? = null

        /**
         * Both stay null, so requestSplashScreenAd sets no bid response on its scene builder.
         */
        val mBidResponse: String? = null
        val mBidResponseV2: String? = null


        /**
         * Stores the activity and container before anything else because every later callback,
         * including the KsAdSDK fallback, reads them from the companion rather than from
         * parameters.
         */
        fun loadAndShowSplashAd(activity: Activity, mSplashContainer: FrameLayout) {
            mActivity = activity
            splashContainer = mSplashContainer

            // Requests creatives sized to the whole screen in pixels, for example 1080 by 2340 on
            // such a display.
            val slot = AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setImageAcceptedSize(UI2Utils.getScreenWidthInPx(activity), UI2Utils.getScreenHeightInPx(activity))
                    .build()


            val ttan = TTAdSdk.getAdManager().createAdNative(mActivity)

            // The listeners must exist before loadSplashAd, which receives the current value of
            // mCSJSplashAdListener at this call; building them afterwards would pass null.
            initListeners()

            // 3500 is the load timeout in milliseconds.
            ttan.loadSplashAd(slot, mCSJSplashAdListener, 3500) //超时时间3500ms
        }

        /**
         * Rebuilds both TTAdSdk listeners on each load. The load listener reads
         * mCSJSplashInteractionListener only when render succeeds, and by then the second
         * assignment below has already run.
         */
        private fun initListeners() {
            mCSJSplashAdListener = object : TTAdNative.CSJSplashAdListener {
                override fun onSplashLoadSuccess() {
                    //开屏页触发了load成功回调。
                    LogUtil.d("${TAG}splash load success")
                }

                override fun onSplashLoadFail(csjAdError: CSJAdError) {
                    //开屏页触发了load失败回调。
                    LogUtil.d("${TAG}splash load fail, errCode: ${csjAdError.code}, errMsg: ${csjAdError.msg}")
                }

                override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd) {
                    //开屏页触发了渲染成功回调。
                    LogUtil.d("${TAG}splash render success")
                    //获取SplashView
                    mCsjSplashAd = csjSplashAd
                    // Registering the interaction listener here is what later routes close and
                    // click events to this class.
                    csjSplashAd.setSplashAdListener(mCSJSplashInteractionListener) //设置开屏广告交互监听
                    val view = csjSplashAd.splashView
                    //把SplashView 添加到ViewGroup中.
                    UI2Utils.removeFromParent(view)

                    if (splashContainer != null) {
                        // Clears anything shown earlier so that the container holds only this ad
                        // view.
                        splashContainer?.removeAllViews()
                    }
                    splashContainer?.addView(view)
                }

                override fun onSplashRenderFail(csjSplashAd: CSJSplashAd, csjAdError: CSJAdError) {
                    //开屏页触发了渲染失败回调，改用联盟开屏
                    LogUtil.d("${TAG}splash render fail, errCode: ${csjAdError.code}, errMsg: ${csjAdError.msg}")
                    // Only a render failure falls back to the KsAdSDK splash; a load failure
                    // arrives in onSplashLoadFail instead.
                    requestSplashScreenAd()
                }
            }

            mCSJSplashInteractionListener = object : CSJSplashAd.SplashAdListener {
                override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {
                    LogUtil.d("${TAG}splash show")
                }

                override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {
                    LogUtil.d("${TAG}splash click")
                    // A click clears mGotoMainActivity; KsAdSDK clicks in mInteractionListener do
                    // the same.
                    mGotoMainActivity = false
                }

                override fun onSplashAdClose(csjSplashAd: CSJSplashAd, i: Int) {
                    // 开屏广告关闭回调
                    LogUtil.d("${TAG}splash close")
                    // Posting SplashAdVideoEvent(true) is how each end-of-ad path in this class
                    // reports back; the close type in i is not used.
                    Bus.getInstance().sendEvent(SplashAdVideoEvent(true))
                }

            }
        }


        /**
         * 联盟开屏
         */
        fun requestSplashScreenAd() {

            // The fallback scene is built from mPosId. Its callbacks depend on loadAndShowSplashAd
            // having set mActivity and splashContainer; without them, the null-safe calls below do
            // nothing.
            var builder = KSSdkInitUtil.createKSSceneBuilder(mPosId);

            // mBidResponse takes precedence over mBidResponseV2, so at most one of them is set on
            // the builder.
            if(!TextUtils.isEmpty(mBidResponse)) {
                builder.setBidResponse(mBidResponse)
            } else if(!TextUtils.isEmpty(mBidResponseV2)) {
                builder.setBidResponseV2(mBidResponseV2)
            }

            val scene: KsScene = builder.build()

            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, object : KsLoadManager.SplashScreenAdListener {
                override fun onError(code: Int, msg: String) {
                    LogUtil.d("${TAG}KsFullScreenVideoAd==onError")
                    // The container stays hidden from here on and becomes visible again only in
                    // onSplashScreenAdLoad.
                    splashContainer?.visibility = View.GONE
                    LogUtils.recodeCallback("splashAd_","loadSplashScreenAd_onError")

                    // Hands off to KsSplashVideoUtil only when both the activity and the container
                    // are known; either way, the finish event is still posted right after.
                    mActivity?.let {splashContainer?.let {
                        se->
                        KsSplashVideoUtil.requestSplashScreenAd(it, se)
                    }}
                    Bus.getInstance().sendEvent(SplashAdVideoEvent(true))
                }

                override fun onRequestResult(adNumber: Int) {
                    LogUtil.d("${TAG}KsFullScreenVideoAd==onRequestResult")
                    LogUtils.recodeCallback("splashAd_","onRequestResult")
                }

                override fun onSplashScreenAdLoad(splashScreenAd: KsSplashScreenAd?) {
                    LogUtil.d("${TAG}KsFullScreenVideoAd==onSplashScreenAdLoad")
                    splashContainer?.visibility = View.VISIBLE
                    LogUtils.recodeCallback("splashAd_","onSplashScreenAdLoad")
                    // A null ad from the SDK is skipped, and no event is posted for it.
                    splashScreenAd?.let { addView(splashScreenAd) }

                }

            })

        }

        /**
         * Attached to the KsAdSDK view in addView. Show error, show end and skip each post
         * SplashAdVideoEvent(true). A click clears mGotoMainActivity, and the remaining callbacks
         * only log.
         */
        private val mInteractionListener = object : KsSplashScreenAd.SplashScreenAdInteractionListener {
            override fun onAdShowError(code: Int, extra: String) {
                LogUtil.d("${TAG}KsFullScreenVideoAd==onAdShowError")
                LogUtils.recodeCallback("splashAd_","onAdShowError")
                Bus.getInstance().sendEvent(SplashAdVideoEvent(true))
            }

            override fun onAdClicked() {
                LogUtil.d("${TAG}KsFullScreenVideoAd==onAdClicked")
                LogUtils.recodeCallback("splashAd_","onAdClicked")
                mGotoMainActivity = false
            }

            override fun onAdShowEnd() {
                //开屏广告展示结束
                LogUtil.d("${TAG}KsFullScreenVideoAd==onAdShowEnd")
                LogUtils.recodeCallback("splashAd_","onAdShowEnd")
                Bus.getInstance().sendEvent(SplashAdVideoEvent(true))
            }

            override fun onAdShowStart() {
                LogUtil.d("${TAG}KsFullScreenVideoAd==onAdShowStart")
                LogUtils.recodeCallback("splashAd_","onAdShowStart")
            }

            override fun onSkippedAd() {
                //用户跳过开屏
                LogUtil.d("${TAG}KsFullScreenVideoAd==onSkippedAd")
                LogUtils.recodeCallback("splashAd_","onSkippedAd")
                Bus.getInstance().sendEvent(SplashAdVideoEvent(true))
            }

            override fun onDownloadTipsDialogShow() {
                LogUtil.d("${TAG}KsFullScreenVideoAd==onDownloadTipsDialogShow")
                LogUtils.recodeCallback("splashAd_","onDownloadTipsDialogShow")
            }

            override fun onDownloadTipsDialogDismiss() {
                LogUtil.d("${TAG}KsFullScreenVideoAd==onDownloadTipsDialogDismiss")
                LogUtils.recodeCallback("splashAd_","onDownloadTipsDialogDismiss")
            }

            override fun onDownloadTipsDialogCancel() {
                LogUtil.d("${TAG}KsFullScreenVideoAd==onDownloadTipsDialogCancel")
                LogUtils.recodeCallback("splashAd_","onDownloadTipsDialogCancel")
            }
        }


        /**
         * Returns early without posting any event when the activity is finishing. A null view from
         * getView is treated as an ended ad and posts the event.
         */
        internal fun addView(splashScreenAd: KsSplashScreenAd) {
            mActivity?.let {
                if (it.isFinishing) return
            }
            var view : View? = splashScreenAd.getView(mActivity, mInteractionListener)
            if(view == null) {
                Bus.getInstance().sendEvent(SplashAdVideoEvent(true))
                return
            }
            splashContainer?.removeAllViews()
            // MATCH_PARENT in both directions makes the ad fill the container.
            view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            splashContainer?.addView(view)
        }
    }
}
