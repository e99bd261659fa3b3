/*
 * Requests a rewarded video ad through the ad SDK for a given activity, shows it as soon as the
 * SDK reports it cached, and finishes that activity when loading fails or the ad closes. All state
 * sits in the companion object, so one load-and-show cycle is shared across the app: the loaded
 * ad, both listener objects and the reward flag. loadRewardVideoAd must run first, because it
 * builds the listeners that the SDK callbacks use. The cache callback then calls
 * showRewardVideoAd. Reward callbacks set mRewardValid, and onAdClose turns it into an unlock
 * event on the bus.
 */
package com.alralin.ad_video

import android.app.Activity
import android.os.Bundle

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.video.mvvm.PublicConstant
import com.google.gson.Gson
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.event.AdUnlockEvent

class CsjRewardVideoUtil {

    companion object {
        /**
         * Falls back to an empty string when the constant is null; loadRewardVideoAd then shows a
         * toast and finishes the activity instead of requesting.
         */
        private var mMediaId = PublicConstant.mhxqSdkQmylCsjMediaId ?: "" //广告位id
        private const val advertiserType = 1
        private const val advertising = 1

        private var mRewardVideoListener: TTAdNative.RewardVideoAdListener? = null
        private var mRewardVideoAdInteractionListener: TTRewardVideoAd.RewardAdInteractionListener? = null
        private const val TAG = "csj请求--激励视频--"

        /**
         * Public so callers can read the outcome; it is set on full video completion or on a
         * rewarded close, and nothing here resets it to false.
         */
        var isPlaySuccess: Boolean =
            false //false-播放失败  true-播放成功

        /**
         * Holds the most recently loaded or cached ad; showRewardVideoAd and destroyAd both act on
         * it.
         */
        private var mTTRewardVideoAd: TTRewardVideoAd? = null

        /**
         * Is set only by onRewardVerify or onRewardArrived reporting a valid reward, and is
         * cleared each time initListeners runs.
         */
        private var mRewardValid: Boolean = false //奖励是否已发放


        fun loadRewardVideoAd(activity: Activity) {
            if (mMediaId.isEmpty()) {
                ToastUtils.normal("穿山甲激励视频广告位ID为空")
                activity.finish()
                return
            }
            //请先设置userInfo
            UserInfoUtil.setUUID()
            val map = HashMap<String, Any>()
            val uuid = UserInfoUtil.getUUID()
            map["uuid"] = uuid
            val json = Gson().toJson(map)

            val adSlot = AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(MediationAdSlot.Builder().setExtraObject("pangle", json).build())
                .setUserID(UserInfoUtil.getUserId()) //设置上报的用户id
                .build()

            LogUtil.e("${TAG}---看到了-extra--csj--bj-$json")

            // The ad native object is bound to this activity, so every request builds a fresh one.
            val ttan = TTAdSdk.getAdManager().createAdNative(activity)

            // Listeners must exist before the asynchronous request, since the SDK delivers results
            // to them; each call rebinds them to the newest activity.
            initListeners(activity)
            ttan.loadRewardVideoAd(adSlot, mRewardVideoListener) //异步接口
        }


        //展示广告
        internal fun showRewardVideoAd(activity: Activity) {
            // Guards calls made before any load or cache callback has stored an ad.
            if (mTTRewardVideoAd == null) {
                LogUtil.i("${TAG}请先加载广告或等待广告加载完毕后再调用show方法")
                return
            }
            mTTRewardVideoAd?.setRewardAdInteractionListener(mRewardVideoAdInteractionListener)
            mTTRewardVideoAd?.showRewardVideoAd(activity)
            // Reads the eCPM info after showing, so the log reflects the ad actually displayed.
            logEcpmInfo(mTTRewardVideoAd?.getMediationManager()?.getShowEcpm())
        }

        //输出被展示广告的信息
        private fun logEcpmInfo(item: MediationAdEcpmInfo?) {
            if (item != null) {
                LogUtil.i("${TAG}看到了激励视频信息--EcpmInfo: SdkName: " + item.sdkName + ",CustomSdkName: " + item.customSdkName + ",SlotId: " + item.slotId + ",Ecpm: " + item.ecpm + ",ReqBiddingType: " + item.reqBiddingType + ",ErrorMsg: " + item.errorMsg + ",RequestId: " + item.requestId + ",RitType: " + item.ritType + ",AbTestId: " + item.abTestId + ",ScenarioId: " + item.scenarioId + ",SegmentId: " + item.segmentId + ",Channel: " + item.channel + ",SubChannel: " + item.subChannel + ",customData: " + item.customData)
            }
        }


        private fun initListeners(activity: Activity) {
            // Reset here so a reward from an earlier ad cannot unlock content for this one.
            mRewardValid = false
            mRewardVideoListener = object : TTAdNative.RewardVideoAdListener {
                override fun onError(errCode: Int, errMsg: String) {
                    LogUtil.i("${TAG}reward load fail: errCode: $errCode, errMsg: $errMsg")
                    ToastUtils.normal("广告加载失败")
                    // Finishing the host activity ends the flow; no retry is attempted.
                    activity.finish()
                }

                override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd) {
                    LogUtil.i("${TAG}reward load success")
                    // Stores the ad without showing it; display waits for the cached callback, so
                    // playback starts from local data.
                    mTTRewardVideoAd = ttRewardVideoAd
                }

                @Deprecated("Deprecated in Java")
                override fun onRewardVideoCached() {
                    LogUtil.i("${TAG}reward cached success")
                }

                override fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd) {
                    LogUtil.i("${TAG}reward cached success 2")
                    mTTRewardVideoAd = ttRewardVideoAd
                    // Showing here makes the cached callback the trigger of display, so
                    // loadRewardVideoAd needs no separate show call.
                    showRewardVideoAd(activity)
                }
            }
            mRewardVideoAdInteractionListener = object : TTRewardVideoAd.RewardAdInteractionListener {
                override fun onAdShow() {
                    LogUtil.i("${TAG}reward show")
                }

                override fun onAdVideoBarClick() {
                    LogUtil.i("${TAG}reward click")
                }

                override fun onAdClose() {
                    LogUtil.i("${TAG}reward close")
                    // The unlock event is sent only when a reward was confirmed; closing early
                    // without one just finishes the activity.
                    if (mRewardValid) {
                        isPlaySuccess = true
                        Bus.getInstance().sendEvent(AdUnlockEvent(true, advertising) as BusEvent) //解锁成功
                    }
                    activity.finish()
                }

                override fun onVideoComplete() {
                    LogUtil.i("${TAG}reward onVideoComplete")
                    // Marks success on full playback, independent of whether a reward callback
                    // arrives.
                    isPlaySuccess = true
                }

                override fun onVideoError() {
                    LogUtil.i("${TAG}reward onVideoError")
                }

                override fun onRewardVerify(
                    rewardVerify: Boolean, rewardAmount: Int,
                    rewardName: String, errorCode: Int, errorMsg: String
                ) {
                    LogUtil.i("${TAG}reward onRewardVerify")
                    // Either reward callback alone is enough to set the flag; a false result never
                    // clears it.
                    if (rewardVerify) {
                        mRewardValid = true
                    }
                }

                override fun onRewardArrived(
                    isRewardValid: Boolean, rewardType: Int,
                    extraInfo: Bundle
                ) {
                    LogUtil.i("${TAG}reward onRewardArrived")
                    if (isRewardValid) {
                        mRewardValid = true
                    }
                }

                override fun onSkippedVideo() {
                    LogUtil.i("${TAG}reward onSkippedVideo")
                }
            }
        }

        /**
         * Releases the mediation resources of the stored ad; the reference itself stays set, so a
         * later show would reuse it.
         */
        fun destroyAd() {
            if (mTTRewardVideoAd?.getMediationManager() != null) {
                mTTRewardVideoAd?.getMediationManager()?.destroy()
            }
        }

    }

}
