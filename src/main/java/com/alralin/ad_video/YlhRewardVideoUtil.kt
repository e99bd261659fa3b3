/*
 * Loads and shows a rewarded video ad from the com.qq.e ads SDK, keeping all state in
 * companion-object fields shared across calls. loadRewardVideoAd builds a listener bound to the
 * calling activity, gets an ad from getRewardVideoAD (cached or rebuilt), sets the load-and-show
 * flag and starts loading. The listener's onADLoad then calls showNormalRewardVideo, which reports
 * the bidding result and shows the ad at most once per load. Calling requestS2SBiddingToken first
 * lets the next build carry a server-side bidding token. On close or error the listener finishes
 * the hosting activity and the reward activities that still hold an instance; a close also sets a
 * result and posts an unlock event.
 */
package com.alralin.ad_video

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.google.gson.Gson
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.AdUnlockEvent
import com.alralin.ylh.DemoBiddingC2SUtils
import com.alralin.ylh.DemoUtil
import com.alralin.ylh.RewardVideoActivity
import com.alralin.ylh.util.DownloadConfirmHelper
import com.alralin.ylh.util.S2SBiddingDemoUtils
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions
import com.qq.e.comm.util.AdError

class YlhRewardVideoUtil {
    companion object {
        private const val TAG = "ylh请求--激励视频--"
        /**
         * Set by onVideoComplete and onADClose, then sent back as the "isPlaySuccess" extra of the
         * activity result.
         */
        private var isPlaySuccess:Boolean = false
        private var mCurrentPosId: String? = null
        private var mBackupPosId: String? = null
        private var mCurrentVolumeOn = false
        private var mIsLoadSuccess = false
        /**
         * Set on each loadRewardVideoAd call and cleared after showAD, so one load shows the ad at
         * most once even if showNormalRewardVideo runs again.
         */
        private var mIsLoadAndShow = false
        private var mRewardVideoADListener: RewardVideoADListener? = null
        private val advertising = 1
        private val advertiserType = 1
        private var mRewardVideoAD: RewardVideoAD? = null
        private var mS2sBiddingToken: String? = null
        /**
         * The activity the cached ad was built with, compared by identity in case 4 so an ad is
         * never reused across hosting activities.
         */
        private var mCurrentActivity: Activity? = null
        fun loadRewardVideoAd(activity: Activity) {
            // The listener must exist before getRewardVideoAD runs, because a newly built ad takes
            // mRewardVideoADListener; a reused ad keeps the listener it was built with.
            initNormalListeners(activity)
            mRewardVideoAD = getRewardVideoAD(activity)
            mIsLoadSuccess = true
            mIsLoadAndShow = true
            mRewardVideoAD?.loadAD()
        }

        /**
         * Returns the cached ad unless one of the four cases holds. Because mCurrentVolumeOn is
         * set to true after the first build, case 3 only rebuilds when a bidding token is present,
         * so a token forces a fresh ad on every load.
         */
        private fun getRewardVideoAD(activity: Activity):RewardVideoAD  {
            val editPosId = getPosId()
            LogUtil.e("editPosId--$editPosId")
            LogUtil.d(TAG + "getRewardVideoAD: BiddingToken " + mS2sBiddingToken)
            var tempAD: RewardVideoAD
            if (mRewardVideoAD == null ||   // case 1：首次广告对象为空，此时需要创建广告
                !(editPosId == mCurrentPosId) || // case 2：广告对象有效，且刚刚设置的广点通广告位和原有广点通广告位不一致
                true != mCurrentVolumeOn || !TextUtils.isEmpty(mS2sBiddingToken) ||  //case 3：音量设置不一致，或存在竞价 token
                activity !== mCurrentActivity  // case 4: hosting activity differs from the one the cached ad was built for
            ) {
                tempAD = if (!TextUtils.isEmpty(mS2sBiddingToken)) {
                    RewardVideoAD(
                        activity,
                        editPosId,
                        mRewardVideoADListener,
                        true,
                        mS2sBiddingToken
                    )
                } else {
                    RewardVideoAD(activity, editPosId, mRewardVideoADListener, true)
                }
                tempAD.setNegativeFeedbackListener { LogUtil.i(TAG + "onComplainSuccess") }
                // A fresh UUID is set on every build and sent as JSON custom data, for example
                // {"uuid":123}, together with the user id for server-side reward verification.
                UserInfoUtil.setUUID()
                val uuid: Long = UserInfoUtil.getUUID()
                val extra: MutableMap<String, Any> = HashMap()
                extra["uuid"] = uuid
                val extraData = Gson().toJson(extra)
                val options = ServerSideVerificationOptions.Builder()
                    .setCustomData(extraData)
                    .setUserId(UserInfoUtil.getUserId())
                    .build()
                LogUtil.e("---请求看到了-extra--ylh-$extraData")
                tempAD.setServerSideVerificationOptions(options)
                tempAD.setLoadAdParams(DemoUtil.getLoadAdParams("reward_video"))
                // Recording the pos id, volume flag and activity lets the next call's checks reuse
                // this ad when none of them changed.
                mCurrentPosId = editPosId
                mCurrentVolumeOn = true
                mCurrentActivity = activity
            } else {
                tempAD = mRewardVideoAD!!
            }
            return tempAD
        }

        fun requestS2SBiddingToken() {
            // The token arrives in an asynchronous callback and is only read when getRewardVideoAD
            // next builds an ad; if the callback has not run by then, the ad is built without a
            // token.
            S2SBiddingDemoUtils.requestBiddingToken(getPosId()) { token ->
                mS2sBiddingToken = token
            }
        }

        private fun initNormalListeners(activity: Activity) {
            mRewardVideoADListener = object : RewardVideoADListener{
                override fun onADLoad() {
                    LogUtil.i(TAG + "onADLoad")
                    // Showing from onADLoad makes loading and showing a single step for callers of
                    // loadRewardVideoAd.
                    showNormalRewardVideo()
                }

                override fun onVideoCached() {
                    LogUtil.i(TAG + "onVideoCached")

                }

                override fun onADShow() {
                    LogUtil.i(TAG + "onADShow")

                }

                override fun onADExpose() {
                    LogUtil.i(TAG + "onADExpose")

                }

                override fun onReward(map: MutableMap<String, Any>?) {
                    LogUtil.i(TAG + "onVideoReward " + map?.get("transId"))

                }

                override fun onADClick() {
                    LogUtil.i(TAG + "onADClick")
                }

                override fun onVideoComplete() {
                    isPlaySuccess = true

                }

                override fun onADClose() {
                    LogUtil.i(TAG + "onADClose")
                    isPlaySuccess = true
                    // isPlaySuccess is set to true on the line above, so the result extra is true
                    // on every close, whether or not onVideoComplete ran.
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("isPlaySuccess", isPlaySuccess))
                    Bus.getInstance().sendEvent(AdUnlockEvent(true, 3))
                    activity.finish()
                    RewardVideoActivity.rewardInstance?.finish()
                    ThirdPartyRewardVideoActivity.rewardInstance?.finish()
                }

                override fun onError(adError: AdError?) {
                    LogUtil.i(TAG + "onError")
                    // A failure finishes the hosting activity and the reward activities but,
                    // unlike onADClose, sets no result and posts no unlock event.
                    activity.finish()
                    //广告播放失败后需要关闭的activity
                    MhxqRewardVideoActivity.rewardInstance?.finish()
                    RewardVideoActivity.rewardInstance?.finish()
                    ThirdPartyRewardVideoActivity.rewardInstance?.finish()
                }

            }
        }

        fun showNormalRewardVideo() {
            // Ad type 0 also logs the video duration, type 1 logs the same fields without it, and
            // any other type logs nothing.
            if (mRewardVideoAD != null && mRewardVideoAD!!.getRewardAdType() == 0) {
                LogUtil.d(
                    TAG+"eCPMLevel = " + mRewardVideoAD!!.getECPMLevel() + ", ECPM: " + mRewardVideoAD!!.getECPM()
                            + " ,video duration = " + mRewardVideoAD!!.getVideoDuration() + ", testExtraInfo:" + mRewardVideoAD!!.getExtraInfo()
                        .get("mp")
                            + ", request_id:" + mRewardVideoAD!!.getExtraInfo()
                        .get("request_id")
                )
            } else if (mRewardVideoAD != null && mRewardVideoAD!!.getRewardAdType() == 1) {
                LogUtil.d(
                    TAG+"eCPMLevel = " + mRewardVideoAD!!.getECPMLevel() + ", ECPM: "
                            + mRewardVideoAD!!.getECPM() + ", testExtraInfo:" + mRewardVideoAD!!.getExtraInfo()[
                        "mp"] + ", request_id:" + mRewardVideoAD!!.getExtraInfo()["request_id"])
            }
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                mRewardVideoAD?.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER)
            }
            // The bidding result is reported before the validity check, so it is reported even
            // when the ad is not shown.
            reportBiddingResult(mRewardVideoAD)
            mIsLoadSuccess = true
            // The ad is shown only if this load asked for it and DemoUtil.isAdValid accepts the
            // ad's isValid result; a null ad counts as invalid.
            if (mIsLoadAndShow && DemoUtil.isAdValid(true, mRewardVideoAD != null && mRewardVideoAD!!.isValid(), true)) {
                mRewardVideoAD?.showAD()
                mIsLoadAndShow = false
            }
        }

        private fun reportBiddingResult(rewardVideoAd: RewardVideoAD?) {
            DemoBiddingC2SUtils.reportBiddingWinLoss(rewardVideoAd)
            if (DemoUtil.isNeedSetBidECPM() && rewardVideoAd != null) {
                // The fixed bid of 300 is set only when DemoUtil.isNeedSetBidECPM is true and an
                // ad exists.
                rewardVideoAd.setBidECPM(300)
            }
        }
        private fun getPosId(): String {
            // The same fixed id is used to build the ad, to compare against mCurrentPosId and to
            // request the bidding token.
            return "YOUR_REWARD_VIDEO_POS_ID"
        }
    }
}
