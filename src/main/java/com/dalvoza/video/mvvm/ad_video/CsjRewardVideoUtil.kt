/*
 * Loads a rewarded video ad with the configured media id, shows it once it is cached, and reports
 * on close whether a reward was confirmed. loadRewardVideoAd builds the slot and calls
 * initListeners, which resets the reward flag and creates both listeners. The cache callback then
 * shows the ad with the interaction listener. Either reward callback sets the flag, and onAdClose
 * sends it as a LOAD_AD bus event. All state sits in the companion, so only the latest ad and
 * listeners are held at any time.
 */
package com.dalvoza.video.mvvm.ad_video

import android.app.Activity
import android.os.Bundle
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.dalvoza.video.mvvm.PublicConstant
import com.dalvoza.video.mvvm.bus.Bus
import com.dalvoza.video.mvvm.bus.event.AppEvent
import com.dalvoza.video.storage.UserInfoUtil
import com.dalvoza.video.utils.LogUtil
import com.dalvoza.video.utils.ToastUtils
import com.google.gson.Gson

class CsjRewardVideoUtil {

    companion object {

        private const val TAG = "csj请求--激励视频--"

        private val advertising = 1

        private val advertiserType = 1
        /**
         * Copied once from PublicConstant when the companion initializes; it is empty when the
         * config has no media id.
         */
        private var mMediaId = PublicConstant.mhxqSdkQmylCsjMediaId ?: ""

        private var isPlaySuccess = false

        private var mRewardVideoListener: TTAdNative.RewardVideoAdListener? = null
        private var mRewardVideoAdInteractionListener: TTRewardVideoAd.RewardAdInteractionListener? = null
        /**
         * This is replaced by each load and cache callback, and destroyAd acts on whichever ad is
         * stored last.
         */
        private var mTTRewardVideoAd: TTRewardVideoAd? = null

        /** Whether the ad confirmed its reward (onRewardVerify or onRewardArrived). */
        private var mRewardValid = false

        fun loadRewardVideoAd(activity: Activity) {
            // With no media id the activity is finished without any load, so no LOAD_AD event is
            // sent.
            if (mMediaId.isEmpty()) {
                ToastUtils.normal("穿山甲激励视频广告位ID为空")
                activity.finish()
                return
            }
            UserInfoUtil.setUUID()
            // The uuid is wrapped as a JSON object with the single key "uuid" and passed as the
            // pangle extra on the mediation slot.
            val json = Gson().toJson(mapOf("uuid" to UserInfoUtil.getUUID()))
            val adSlot = AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(MediationAdSlot.Builder().setExtraObject("pangle", json).build())
                .setUserID(UserInfoUtil.getUserId())
                .build()
            // The listeners must be built before the load call, because the load listener field is
            // passed into it.
            initListeners(activity)
            TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, mRewardVideoListener)
        }

        /** Each load gets fresh listeners; the ad's close reports the result to MhxqRewardVideoActivity (AppEvent LOAD_AD), which finishes. */
        private fun initListeners(activity: Activity) {
            mRewardValid = false
            mRewardVideoListener = object : TTAdNative.RewardVideoAdListener {
                // A load failure finishes the activity directly and sends no LOAD_AD event.
                override fun onError(code: Int, message: String) {
                    LogUtil.i("${TAG}reward load fail: errCode: $code, errMsg: $message")
                    ToastUtils.normal("广告加载失败")
                    activity.finish()
                }

                // A loaded ad is only stored here; it is shown from the cached callback.
                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                    mTTRewardVideoAd = ad
                }

                @Deprecated("Deprecated in Java")
                override fun onRewardVideoCached() {
                }

                override fun onRewardVideoCached(ad: TTRewardVideoAd) {
                    mTTRewardVideoAd = ad
                    showRewardVideoAd(activity)
                }
            }
            mRewardVideoAdInteractionListener = object : TTRewardVideoAd.RewardAdInteractionListener {
                override fun onAdShow() {
                    LogUtil.i("${TAG}reward show")
                }

                override fun onAdVideoBarClick() {
                }

                override fun onAdClose() {
                    // The flag is true if either reward callback reported a valid reward. It stays
                    // true until the next initListeners call.
                    isPlaySuccess = mRewardValid
                    Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.LOAD_AD).apply { isSuccess = mRewardValid })
                }

                override fun onVideoComplete() {
                }

                override fun onVideoError() {
                    LogUtil.i("${TAG}reward onVideoError")
                }

                override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String, errorCode: Int, errorMsg: String) {
                    if (rewardVerify) mRewardValid = true
                }

                override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle) {
                    if (isRewardValid) mRewardValid = true
                }

                override fun onSkippedVideo() {
                }
            }
        }

        fun destroyAd() {
            mTTRewardVideoAd?.getMediationManager()?.destroy()
        }

        private fun showRewardVideoAd(activity: Activity) {
            // The listener is attached before the show call, so callbacks raised while the ad
            // plays reach it.
            mTTRewardVideoAd?.setRewardAdInteractionListener(mRewardVideoAdInteractionListener)
            mTTRewardVideoAd?.showRewardVideoAd(activity)
        }
    }
}
