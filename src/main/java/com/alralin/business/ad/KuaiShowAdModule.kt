/*
 * Holds an activity, a listener for a reward video load manager, a listener for a reward video ad,
 * and two flags: one for loading and one for a pending show. getRewardVideoAD builds a scene from
 * posId, the screen orientation and an extra-data map, then asks the load manager to load with
 * mKuaishowVideoADListener. When mTencentADListener reports a load, it clears the loading flag and
 * reports the bid result. It then shows the ad if a show was requested, or asks for a preload if
 * the ad is not valid. preLoadAd and showAd set flags only, and destroy drops the ad reference.
 */
package com.alralin.business.ad

import android.app.Activity
import android.content.pm.ActivityInfo
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.alralin.kslm.TestPosId
import com.alralin.kslm.util.KSSdkInitUtil
import com.alralin.ylh.DemoBiddingC2SUtils
import com.alralin.ylh.DemoUtil
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.comm.util.AdError

class KuaiShowAdModule(activity: Activity) {
    private val mActivity: Activity = activity
    private var mRewardVideoAD: RewardVideoAD? = null
    private var mIsLoading = false
    private var mIsWaitShow = false
    private val mKuaishowVideoADListener = object : KsLoadManager.RewardVideoAdListener {
        override fun onRewardVideoAdLoad(adList: List<KsRewardVideoAd>?) {

        }

        override fun onError(code: Int, msg: String) {

        }

        override fun onRewardVideoResult(adList: List<KsRewardVideoAd>?) {

        }
    }
    private val mTencentADListener = object : TencentADListener() {
        override fun onADLoad() {
            mIsLoading = false
            reportBiddingResult(mRewardVideoAD!!)
            // The safe call plus == true turns a null ad or a false isValid into false before
            // DemoUtil.isAdValid judges it.
            val isValid = DemoUtil.isAdValid(true, mRewardVideoAD?.isValid == true, true)
            if (isValid) {
                if (mIsWaitShow) {
                    showAd()
                }
            } else {
                // mIsLoading was cleared above, so this call sets it true again.
                preLoadAd()
            }
        }

        override fun onError(error: AdError?) {
            super.onError(error)
            // An error drops any pending show request, so a later load will not show the ad by
            // itself.
            mIsWaitShow = false
        }

        override fun onADShow() {
            super.onADShow()
            // Clearing the flag after a show stops the next onADLoad from showing again.
            mIsWaitShow = false
        }
    }

    /**
     * 预加载广告
     */
    fun preLoadAd() {
        // A second call while mIsLoading is true changes nothing.
        if (!mIsLoading) {
            mIsLoading = true
        }
    }

    /**
     * 显示广告
     */
    fun showAd() {
        // onADLoad checks this flag to decide whether to show the ad once it has loaded.
        mIsWaitShow = true
    }

    fun getRewardVideoAD() {
        // An empty map is passed as the reward callback extra data.
        val customeData: Map<String, String> = HashMap()
        //竖屏横屏设置
        var ori = 1
        // Any requested orientation other than portrait, including unspecified, gives 2. Portrait
        // keeps 1.
        if (mActivity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            ori = 2
        }
        val scene = KSSdkInitUtil.createKSSceneBuilder(posId)
            .screenOrientation(ori)
            .rewardCallbackExtraData(customeData)
            .build()

        KSSdkInitUtil.getLoadManager().loadRewardVideoAd(scene, mKuaishowVideoADListener)
    }

    /**
     * 广告的 id 每个代码位都不一样
     */
    protected val posId: Long
        /**
         * posId comes from TestPosId.POSID_REWARD and is read each time a scene is built.
         */
        protected get() = TestPosId.POSID_REWARD.posId

    private fun reportBiddingResult(rewardVideoAD: RewardVideoAD) {
        // The win/loss report happens before the optional bidECPM change below.
        DemoBiddingC2SUtils.reportBiddingWinLoss(rewardVideoAD)
        if (DemoUtil.isNeedSetBidECPM()) {
            rewardVideoAD.bidECPM = 300
        }
    }

    fun destroy() {
        mRewardVideoAD = null
    }
}
