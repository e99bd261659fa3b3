/*
 * Requests a rewarded video ad for one fixed position id, shows the first ad returned and turns
 * the viewer's outcome into an activity result. loadRewardVideoAd builds a scene carrying user
 * data and, if one is stored, a bid response. Its load callback either hands the ad list to
 * showRewardVideoAd or, on error, passes the same activity to YlhRewardVideoUtil. The play
 * listeners share the companion's isPlaySuccess flag: it is cleared before each show, set on
 * reward verification and read when the ad page closes. The fetch methods clear both stored bid
 * responses, then store the one returned by BiddingDemoUtils; the V1 path loads at once, while the
 * V2 path waits for showAdV2.
 */
package com.alralin.ad_video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.widget.Switch
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.google.gson.Gson
import com.kwad.sdk.api.KsInnerAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.AdUnlockEvent
import com.alralin.kslm.TestPosId
import com.alralin.kslm.serverBid.BiddingDemoUtils
import com.alralin.kslm.util.KSSdkInitUtil
import com.alralin.kslm.util.LogUtils
import com.alralin.ylh.RewardVideoActivity

/**
 * All state lives in the companion object, so every caller in the process shares the same bid
 * responses and the same isPlaySuccess flag.
 */
class KsRewardVideoUtil {
    companion object{
        private const val TAG = "ks请求--激励视频--"
        /**
         * Read once when the companion is initialised; the load scene and the V1 bid token scene
         * both use it.
         */
        private val mPosId: Long = TestPosId.POSID_REWARD.posId
        private val mPlayOnlineSwitch: Switch? = null
        private val mShowLandscapeSwitch: Switch? = null
        private val mChangeOrientation: Switch? = null
        private val mShowAfterRequestSwitch: Switch? = null
        private val mServerCallbackSwitch: Switch? = null
        private val mContext: Context? = null
        /**
         * After either fetch, at most one of the two responses is non-empty, because each fetch
         * clears both before storing its own result.
         */
        private var mBidResponseV1: String? = null
        private var mBidResponseV2: String? = null
        /**
         * Becomes true only in onRewardVerify of the main or play-again listener; onPageDismiss
         * reads it to fill the result extra and to decide whether an unlock event is sent.
         */
        var isPlaySuccess=false
        fun loadRewardVideoAd(activity: Activity){
            // Extra data sent with the reward callback: the user id under thirdUserId, and under
            // extraData a JSON object with the single key uuid.
            val extra = HashMap<String, String>()

            UserInfoUtil.setUUID()
            val mutableMapOf: MutableMap<String, Any> = HashMap()
            mutableMapOf["uuid"]=UserInfoUtil.getUUID()

            val gson = Gson()
            val json = gson.toJson(mutableMapOf)
            extra["thirdUserId"] = UserInfoUtil.getUserId()
            extra["extraData"] = json

            LogUtil.e("ks请求--激励视频-----看到了-extra--ks-"+json)
            // 竖屏 Activity 请求方向 1，其余请求方向 2
            val screenOrientation =
                if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) 1 else 2
            val builder: KsScene.Builder = KSSdkInitUtil.createKSSceneBuilder(mPosId)
                .screenOrientation(screenOrientation)
                .rewardCallbackExtraData(extra)

            // V1 wins when both are set; with neither set, the scene carries no bid response at
            // all.
            if (!TextUtils.isEmpty(mBidResponseV1)) {
                builder.setBidResponse(mBidResponseV1)
            } else if (!TextUtils.isEmpty(mBidResponseV2)) {
                builder.setBidResponseV2(mBidResponseV2)
            }
            val scene = builder.build()
            // Captured here so both load callbacks can log how many milliseconds the request took.
            val startTime = System.currentTimeMillis()
            val loadManager = KSSdkInitUtil.getLoadManager()
            loadManager.loadRewardVideoAd(scene, object : KsLoadManager.RewardVideoAdListener {
                override fun onError(code: Int, msg: String) {
                    LogUtil.e("${TAG}Callback --> onError: $code, $msg")
                    LogUtils.recodeCallback("rewardAd_", "loadRewardVideoAd_onError")
                    //加载失败时改用优量汇激励视频
                    YlhRewardVideoUtil.loadRewardVideoAd(activity)
                }

                // Only this callback leads to showing an ad; onRewardVideoAdLoad below just
                // records and logs.
                override fun onRewardVideoResult(adList: List<KsRewardVideoAd>?) {
                    LogUtil.e("${TAG}Callback --> onRewardVideoResult time: ${System.currentTimeMillis() - startTime}")
                    LogUtils.recodeCallback("rewardAd_", "onRewardVideoResult")
                    showRewardVideoAd(adList,activity)
                }

                override fun onRewardVideoAdLoad(adList: List<KsRewardVideoAd?>?) {
                    LogUtil.e("${TAG}Callback --> onRewardVideoAdLoad time: ${System.currentTimeMillis() - startTime}")
                    LogUtils.recodeCallback("rewardAd_", "onRewardVideoAdLoad")
                }
            })
        }
        /**
         * Shows the first ad of the list. Returns without effect when the activity is finishing or
         * the list is null or empty, so in those cases no result is set and no activity is
         * finished.
         */
        private fun showRewardVideoAd(
            adList: List<KsRewardVideoAd>?,
            activity: Activity
        ) {
            if (activity.isFinishing){
                return
            }
            if (adList == null || adList.isEmpty()) {
                return
            }

            // Fixed to false, so the play config never asks for landscape, whatever orientation
            // was sent in the scene.
            val showLandscape = false
            val rewardVideoAd = adList[0]
            // Listeners are attached, and isPlaySuccess reset, before showRewardVideoAd, so no
            // reset can land after playback has begun.
            setRewardListener(rewardVideoAd,activity)
            val videoPlayConfig = KsVideoPlayConfig.Builder()
                .showLandscape(showLandscape)
                .build()

            rewardVideoAd.showRewardVideoAd(activity, videoPlayConfig)
        }
        /**
         * Resets the shared flag, then registers three listeners: inner ad events are only
         * recorded, while the main and play-again listeners set the flag on reward verification
         * and close the screens on page dismiss.
         */
        private fun setRewardListener(rewardVideoAd: KsRewardVideoAd, activity: Activity) {
            isPlaySuccess = false
            // Inner ad clicks and shows are logged only; they never touch isPlaySuccess.
            rewardVideoAd.setInnerAdInteractionListener(object : KsInnerAd.KsInnerAdInteractionListener {
                override fun onAdClicked(ksInnerAd: KsInnerAd) {
                    LogUtils.recodeCallback("rewardAd_", "onVideoAdClicked_Inner")
                    LogUtil.i("${TAG}onVideoAdClicked_Inner")
                }

                override fun onAdShow(ksInnerAd: KsInnerAd) {
                    LogUtils.recodeCallback("rewardAd_", "onVideoAdShow_Inner")
                    LogUtil.i("${TAG}onVideoAdShow_Inner")
                }
            })
            rewardVideoAd.setRewardAdInteractionListener(object :
                KsRewardVideoAd.RewardAdInteractionListener {
                override fun onAdClicked() {
                    LogUtils.recodeCallback("rewardAd_", "onVideoAdClicked")
                    LogUtil.i("${TAG}onVideoAdClicked")
                }

                override fun onPageDismiss() {
                    LogUtils.recodeCallback("rewardAd_", "onVideoPageDismiss")
                    LogUtil.i("${TAG}onVideoPageDismiss")
                    // setResult comes before finish so the caller receives RESULT_OK with
                    // isPlaySuccess, which is true only if onRewardVerify fired earlier.
                    activity.setResult(Activity.RESULT_OK,Intent().putExtra("isPlaySuccess",isPlaySuccess))
                    if (isPlaySuccess) {
                        // The unlock event goes out only for a verified reward; an unverified
                        // dismiss still returns RESULT_OK, with the extra set to false.
                        Bus.getInstance().sendEvent(AdUnlockEvent(true,2))
                    }
                    activity.finish()
                    // The static instances of both reward activities are finished too; ?. skips an
                    // instance that is null.
                    RewardVideoActivity.rewardInstance?.finish()
                    ThirdPartyRewardVideoActivity.rewardInstance?.finish()
                }

                // Errors are only logged and leave the flag unchanged, so a later dismiss reports
                // success only if the reward was already verified.
                override fun onVideoPlayError(code: Int, extra: Int) {
                    LogUtils.recodeCallback("rewardAd_", "onVideoPlayError")
                    LogUtil.i("${TAG}onVideoPlayError")
                }

                override fun onVideoPlayEnd() {
                    LogUtils.recodeCallback("rewardAd_", "onVideoPlayEnd")
                    LogUtil.i("${TAG}onVideoPlayEnd")

                }

                // Skipping to the end does not set the flag; only onRewardVerify does.
                override fun onVideoSkipToEnd(playDuration: Long) {
                    LogUtils.recodeCallback("rewardAd_", "onVideoSkipToEnd")
                    LogUtil.i("${TAG}onVideoSkipToEnd")
                }

                override fun onVideoPlayStart() {
                    LogUtils.recodeCallback("rewardAd_", "onVideoPlayStart")
                    LogUtil.i("${TAG}onVideoPlayStart")
                }

                override fun onRewardVerify() {
                    LogUtils.recodeCallback("rewardAd_", "onVideoRewardVerify")
                    LogUtil.i("${TAG}onVideoRewardVerify")
                    isPlaySuccess = true

                }

                override fun onRewardStepVerify(taskType: Int, currentTaskStatus: Int) {
                    LogUtils.recodeCallback("rewardAd_", "onVideoRewardStepVerify")
                }

                override fun onExtraRewardVerify(extraRewardType: Int) {
                    LogUtils.recodeCallback("rewardAd_", "onVideoExtraRewardVerify")
                }
            })
            // Mirrors the main listener with PREFIX appended to its log labels; a reward verified
            // in the extra ad sets the same shared flag, so the dismiss that follows reports
            // success.
            rewardVideoAd.setRewardPlayAgainInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener{
                private val PREFIX = "再看一个"
                override fun onAdClicked() {
                    LogUtils.recodeCallback("rewardAd_", "onVideoAdClicked_$PREFIX")
                    LogUtil.i("${TAG}onVideoAdClicked_$PREFIX")
                }

                override fun onPageDismiss() {
                    LogUtils.recodeCallback("rewardAd_", "onVideoPageDismiss_$PREFIX")
                    LogUtil.i("${TAG}onVideoPageDismiss_$PREFIX")

                    // Same steps as the main dismiss, reading the same shared flag.
                    activity.setResult(Activity.RESULT_OK,Intent().putExtra("isPlaySuccess",isPlaySuccess))
                    if (isPlaySuccess) {
                        Bus.getInstance().sendEvent(AdUnlockEvent(true,2))
                    }
                    activity.finish()
                    RewardVideoActivity.rewardInstance?.finish()
                    ThirdPartyRewardVideoActivity.rewardInstance?.finish()
                }

                override fun onVideoPlayError(code: Int, extra: Int) {
                    LogUtils.recodeCallback("rewardAd_", "onVideoPlayError_$PREFIX")
                    LogUtil.i("${TAG}onVideoPlayError_$PREFIX")
                }

                override fun onVideoPlayEnd() {
                    LogUtils.recodeCallback("rewardAd_", "onVideoPlayEnd_$PREFIX")
                    LogUtil.i("${TAG}onVideoPlayEnd_$PREFIX")

                }

                override fun onVideoSkipToEnd(playDuration: Long) {
                    LogUtils.recodeCallback("rewardAd_", "onVideoSkipToEnd_$PREFIX")
                    LogUtil.i("${TAG}onVideoSkipToEnd_$PREFIX")

                }

                override fun onVideoPlayStart() {
                    LogUtils.recodeCallback("rewardAd_", "onVideoPlayStart_$PREFIX")
                    LogUtil.i("${TAG}onVideoPlayStart_$PREFIX")

                }

                override fun onRewardVerify() {
                    LogUtils.recodeCallback("rewardAd_", "onVideoRewardVerify_$PREFIX")
                    LogUtil.i("${TAG}onVideoRewardVerify_$PREFIX")
                    isPlaySuccess = true

                }

                override fun onRewardStepVerify(taskType: Int, currentTaskStatus: Int) {
                    LogUtils.recodeCallback("rewardAd_", "onVideoRewardStepVerify_$PREFIX")
                }


                override fun onExtraRewardVerify(extraRewardType: Int) {
                    LogUtils.recodeCallback("rewardAd_", "onVideoExtraRewardVerify_$PREFIX")
                }
            })
        }
        /**
         * Clears both stored responses first, so a V2 response from an earlier fetch cannot reach
         * the next load; the callback stores the V1 response and calls showAdV1 straight away.
         */
        fun fetchBidResponseV1(activity: Activity) {
            mBidResponseV1 = null
            mBidResponseV2 = null
            val scene = KSSdkInitUtil.createKSSceneBuilder(TestPosId.POSID_REWARD.posId).build()
            val bidRequestToken = KSSdkInitUtil.getLoadManager().getBidRequestToken(scene)
            // Passed false here and true in fetchBidResponseV2; the callback's result is stored as
            // the V1 response.
            BiddingDemoUtils.fetchBidResponse(activity,TestPosId.POSID_REWARD.posId,bidRequestToken, false) { bidResponse ->
                mBidResponseV1 = bidResponse
                showAdV1(activity)
            }
        }
        /**
         * A null or empty V1 response logs a hint and stops; otherwise loadRewardVideoAd reads the
         * response from the companion.
         */
        fun showAdV1(activity: Activity) {
            if (TextUtils.isEmpty(mBidResponseV1)) {
                LogUtil.i("${TAG}请先获取竞价信息")
                return
            }
            loadRewardVideoAd(activity)
        }
        /**
         * Unlike V1, the callback only stores the response. showAdV2 must be called after it
         * arrives; called earlier, it hits the empty check and returns.
         */
        fun fetchBidResponseV2(activity: Activity) {
            mBidResponseV1 = null
            mBidResponseV2 = null
            val scene = KSSdkInitUtil.createKSSceneBuilder(0).build()
            val bidRequestToken = KSSdkInitUtil.getLoadManager().getBidRequestTokenV2(scene)
            BiddingDemoUtils.fetchBidResponse(activity,TestPosId.POSID_REWARD.posId,bidRequestToken, true) { bidResponse ->
                mBidResponseV2 = bidResponse
            }
        }

        /**
         * Same guard as showAdV1, for V2; loadRewardVideoAd uses setBidResponseV2 only while V1 is
         * empty, which this fetch ensures by clearing V1.
         */
        fun showAdV2(activity: Activity) {
            if (TextUtils.isEmpty(mBidResponseV2)) {
                LogUtil.i("${TAG}请先获取竞价信息")
                return
            }
            loadRewardVideoAd(activity)
        }
    }

}
