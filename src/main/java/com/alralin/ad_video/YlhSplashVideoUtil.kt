/*
 * Fetches a splash ad from the com.qq.e ads SDK into a given container and reports the end of the
 * splash through the event bus. loadSplashVideo stores the activity and container, then
 * fetchSplashAD records the start time, builds a SplashAD with the shared listener and calls
 * fetchAndShowIn. The listener posts SplashAdVideoEvent(true) when the ad is dismissed or, when no
 * ad is available, once at least minSplashTimeWhenNoAD milliseconds have passed since the fetch
 * started; on load it reports the bidding result. All state lives in companion-object fields, so
 * each load overwrites the previous ad, activity and start time.
 */
package com.alralin.ad_video

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout

import com.calrolix.lib_core.util.LogUtil
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.SplashAdVideoEvent
import com.alralin.ylh.DemoBiddingC2SUtils
import com.alralin.ylh.DemoUtil
import com.alralin.ylh.util.DownloadConfirmHelper
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

class YlhSplashVideoUtil {
    companion object {
        private const val TAG = "ylh请求--开屏视频--"
        private var mActivity: Activity ?= null
        /**
         * Minimum time in milliseconds from the fetch start before the no-ad event is posted.
         */
        private  val minSplashTimeWhenNoAD = 2000
        // 开屏广告是否已经加载成功
        private var mLoadSuccess = false
        private var loadAdOnly = false
        // -- config properties begin
        // 拉取广告超时时间
        private  var fetchDelay = 0
        private  var splashAD: SplashAD ?= null
        private  var splashContainer: FrameLayout ?= null
        var videoCompleteListener: (() -> Unit)? = null
        // -- config properties end
        private val handler = Handler(Looper.getMainLooper())

        /**
         * Set at the start of each fetch; onNoAD measures the elapsed time from it.
         */
        private var fetchSplashADTime:Long = 0
        private var isPlaySuccess:Boolean = false
        private  val mSplashADListener: SplashADListener = object : SplashADListener{
            override fun onADDismissed() {
                LogUtil.d(TAG + "onADDismissed")
                // Dismissal and no-ad post the same event, so subscribers cannot tell the two
                // apart.
                Bus.getInstance().sendEvent(SplashAdVideoEvent(true))
            }

            override fun onNoAD(adError: AdError?) {
                LogUtil.d(TAG+"onNoAD")
                //没有广告时，自开始拉取起至少等待 minSplashTimeWhenNoAD 毫秒再通知外部
                val now: Long = System.currentTimeMillis()
                var delayRes:Long
                // With a fetch at t, no ad at t+500 gives a delay of 1500; no ad at t+2500 gives
                // 0; exactly t+2000 also gives 0.
                delayRes = if(now - fetchSplashADTime > minSplashTimeWhenNoAD){
                    0
                }else{
                    minSplashTimeWhenNoAD- (now-fetchSplashADTime)
                }
                // The handler uses the main looper, so the event is always posted on the main
                // thread, even when the delay is 0.
                handler.postDelayed({
                    Bus.getInstance().sendEvent(SplashAdVideoEvent(true))
                },delayRes)

            }

            override fun onADPresent() {
                LogUtil.d(TAG+"onADPresent")
            }

            override fun onADClicked() {
                LogUtil.d(TAG+"onADClicked")

            }

            override fun onADTick(millisUntilFinished: Long) {
                LogUtil.d(TAG+"onADTick")
            }

            override fun onADExposure() {
                LogUtil.d(TAG+"onADExposure")
            }

            override fun onADLoaded(expireTimestamp: Long) {
                LogUtil.d(TAG+"onADLoaded")
                mLoadSuccess = true
                // splashAD!! holds because fetchSplashAD assigns splashAD before calling
                // fetchAndShowIn, which triggers this callback.
                Log.i(
                    "AD_DEMO", "SplashADFetch expireTimestamp: " + expireTimestamp + ", eCPMLevel = " + splashAD!!.getECPMLevel()
                            + ", ECPM: " + splashAD!!.getECPM() + ", testExtraInfo:" + splashAD!!.getExtraInfo()
                        .get("mp") + ", request_id:" + splashAD!!.getExtraInfo().get("request_id")
                )
                if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                    splashAD?.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER)
                }
                splashAD?.let {
                    reportBiddingResult(it)
                }
            }

        }

        fun loadSplashVideo(activity: Activity, mSplashContainer: FrameLayout) {
            mActivity = activity
            splashContainer = mSplashContainer
            fetchSplashAD(activity, mSplashContainer, getPosId(), mSplashADListener)
        }

        private fun fetchSplashAD(
            activity: Activity,
            adContainer:ViewGroup,
            posId:String,
            adListener:SplashADListener
            ) {
            // The time is taken before the ad is built, so the no-ad wait also counts construction
            // time.
            fetchSplashADTime = System.currentTimeMillis()
            splashAD = getSplashAd(activity, posId, adListener, fetchDelay, getToken())
            splashAD?.fetchAndShowIn(adContainer)
        }

        private fun getSplashAd(activity: Activity, posId:String, adListener:SplashADListener
                                , fetchDelay:Int?,token:String
                                ):SplashAD {
            var splashAd: SplashAD
            Log.d(TAG, "getSplashAd: BiddingToken $token")
            // A null fetch delay becomes 0; the fetchDelay field passed in is 0 as well.
            var tempFetchDelay = fetchDelay ?: 0
            // getToken returns an empty token, so this branch always takes the constructor without
            // a token.
            splashAd = if(!TextUtils.isEmpty(token)){
                SplashAD(activity, posId, adListener, tempFetchDelay, token)
            }else{
                SplashAD(activity, posId, adListener, tempFetchDelay)
            }
            splashAd.setLoadAdParams(DemoUtil.getLoadAdParams("splash"))
            return splashAd
        }

        private fun reportBiddingResult(splashAd: SplashAD) {
            DemoBiddingC2SUtils.reportBiddingWinLoss(splashAd)
            if (DemoUtil.isNeedSetBidECPM()) {
                // The fixed bid of 300 is set only when DemoUtil.isNeedSetBidECPM is true.
                splashAd.setBidECPM(300)
            }
        }

        private fun getPosId(): String {
            var splashPosID:String
            splashPosID = "YOUR_SPLASH_POS_ID"
            return splashPosID
        }

        private fun getToken(): String{
            //不使用服务端竞价 token
            return ""
        }

    }
}
