/*
 * Implements BaseAdModule over a reward video ad that is created lazily and cached. preLoadAdVideo
 * starts a load through getRewardVideoAD, which builds the ad on first use with server-side
 * verification options and load params. showAdVideo records a request to show, then shows at once
 * if the cached ad is valid and unshown, and otherwise starts a load. The listener's onADLoad
 * clears the loading flag, reports the bid, shows if a show is pending, and reloads if the ad is
 * not valid. onError and onADShow clear the pending show, and destroyVideo drops the cached ad so
 * the next call builds a new one.
 */
package com.alralin.business.ad

import android.app.Activity
import com.alralin.ylh.DemoBiddingC2SUtils
import com.alralin.ylh.DemoUtil
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions
import com.qq.e.comm.util.AdError

class TencentAdModule(activity: Activity) : BaseAdModule() {
    private val mActivity: Activity = activity
    private var mRewardVideoAD: RewardVideoAD? = null
    private var mIsLoading = false
    private var mIsWaitShow = false
    private val mTencentADListener = object : TencentADListener() {
        override fun onADLoad() {
            mIsLoading = false
            // The ad object is missing here only if destroyVideo ran while the load was in
            // flight; then nothing more is done.
            reportBiddingResult(mRewardVideoAD ?: return)
            // If the ad is not valid, showAdVideo already calls preLoadAdVideo and sets
            // mIsLoading. The check below then finds the flag set and skips a second load.
            if (mIsWaitShow) {
                showAdVideo()
            }
            val isValid = DemoUtil.isAdValid(true, mRewardVideoAD?.isValid == true, true)
            if (!isValid) {
                preLoadAdVideo()
            }
        }

        override fun onError(error: AdError?) {
            super.onError(error)
            // Both flags are reset so a later preload or show can start a fresh load.
            mIsLoading = false
            mIsWaitShow = false
        }

        override fun onADShow() {
            super.onADShow()
            // With the flag cleared, the next onADLoad does not show the ad automatically.
            mIsWaitShow = false
        }
    }

    override fun preLoadAdVideo() {
        // Only one load at a time; mIsLoading is reset in onADLoad and onError.
        if (!mIsLoading) {
            mIsLoading = true
            getRewardVideoAD().loadAD()
        }
    }

    override fun showAdVideo() {
        mIsWaitShow = true
        // If the ad was already shown or is not valid, a load starts instead. mIsWaitShow stays
        // true, so onADLoad shows the ad once it arrives.
        if (!getRewardVideoAD().hasShown() && getRewardVideoAD().isValid) {
            getRewardVideoAD().showAD()
        } else {
            preLoadAdVideo()
        }
    }

    override fun destroyVideo() {
        // A load still in flight then reaches the early return in onADLoad, and the next
        // getRewardVideoAD builds a new ad.
        mRewardVideoAD = null
    }

    protected fun getRewardVideoAD(): RewardVideoAD {
        // The new ad is stored in mRewardVideoAD inside also, so later calls reuse it until
        // destroyVideo clears it.
        return mRewardVideoAD ?: return RewardVideoAD(mActivity, posId, mTencentADListener, true).also {
            it.setServerSideVerificationOptions(
                ServerSideVerificationOptions.Builder().setCustomData("APP's custom data") // 应用侧自定义数据
                    .setUserId("APP's user id for server verify") // 应用侧用户ID
                    .build()
            )
            // Load params come from DemoUtil for the "reward_video" slot.
            it.setLoadAdParams(DemoUtil.getLoadAdParams("reward_video"))
            mRewardVideoAD = it
        }

    }

    /**
     * 广告的 id 每个代码位都不一样
     */
    protected val posId: String
        protected get() = "YOUR_REWARD_VIDEO_POS_ID"

    private fun reportBiddingResult(rewardVideoAD: RewardVideoAD) {
        DemoBiddingC2SUtils.reportBiddingWinLoss(rewardVideoAD)
        // The bid is reported first. bidECPM is set to 300 only when DemoUtil asks for it.
        if (DemoUtil.isNeedSetBidECPM()) {
            rewardVideoAD.bidECPM = 300
        }
    }

}
