/*
 * Loads and shows a rewarded video ad for activities that extend this class. showTencentAd gets
 * the ad from getRewardVideoAD and calls loadAD on it. getRewardVideoAD builds the ad only once,
 * using the id from getPosId, server verification options and load parameters. When the listener's
 * onADLoad fires, the bidding result is reported, and the ad is shown only if DemoUtil.isAdValid
 * accepts it. Later loads reuse the same RewardVideoAD instance.
 */
package com.alralin

import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.alralin.business.ad.TencentADListener
import com.alralin.ylh.DemoBiddingC2SUtils
import com.alralin.ylh.DemoUtil
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions
import com.qq.e.comm.util.AdError

open class BaseAdActivity : AppCompatActivity() {
    private val TAG = "BaseAdActivity"
    private var mRewardVideoAD: RewardVideoAD? = null
    private var adLoaded: Boolean = false//广告是否加载成功

    //当前ADPosId
    private var mCurrentPosId: String? = null

    //广告是否开启声音
    private var mCurrentVolumeOn = false

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)

    }

    // 用于上报竞价结果
    private fun reportBiddingResult(rewardVideoAD: RewardVideoAD) {
        // This runs before the validity check in onADLoad, so win/loss is reported even for an ad
        // that is not shown afterwards. The fixed ECPM of 300 is set only when
        // DemoUtil.isNeedSetBidECPM returns true.
        DemoBiddingC2SUtils.reportBiddingWinLoss(rewardVideoAD)

        // 如果是客户端比价，需要设置价格
        if (DemoUtil.isNeedSetBidECPM()) {
            rewardVideoAD.setBidECPM(300)
        }
    }

    /**
     * getRewardVideoAD casts this listener to RewardVideoADListener when it builds the ad, so the
     * listener must be of that type.
     */
    private val mTencentADListener: TencentADListener = object : TencentADListener() {
        override fun onADLoad() {
            // 广告加载成功
            adLoaded = true
            Log.e("pj", "onADLoad")
            // 广告展示
            reportBiddingResult(mRewardVideoAD!!)
            if (DemoUtil.isAdValid(true, mRewardVideoAD!!.isValid, true)) {
                mRewardVideoAD!!.showAD()
            }
        }

        override fun onError(error: AdError) {
            super.onError(error)
            Log.e("pj", "loadError")

        }
    }

    fun showTencentAd() {
        getRewardVideoAD().loadAD()
    }

    //获取广告ADPosId
    protected fun getPosId(): String {
        // This function is not open, so subclasses cannot override it. The id it returns is read
        // only when the ad is first created.
        return "YOUR_POS_ID"
    }

    protected fun getRewardVideoAD(): RewardVideoAD {
        val posId = getPosId()
        // The ad is created once and later calls return the cached instance. A different posId
        // after the first call therefore has no effect.
        if (mRewardVideoAD == null) {
            // 1. 创建RewardVideoAD实例
            // this: context上下文
            // posId: 广告位ID
            // listener: 监听器，监听广告状态
            mRewardVideoAD =
                RewardVideoAD(this, posId, mTencentADListener as RewardVideoADListener, true)

            // 2. 传递服务器校验选项(可选)
            mRewardVideoAD?.setServerSideVerificationOptions(
                ServerSideVerificationOptions.Builder()
                    .setCustomData("APP's custom data")
                    .setUserId("APP's user id for server verify")
                    .build()
            )

            // 3. 传递广告请求所需要的参数(可选)
            mRewardVideoAD?.setLoadAdParams(DemoUtil.getLoadAdParams("reward_video"))

            //当前ADPosId
            mCurrentPosId = posId

            //广告是否开启声音
            mCurrentVolumeOn = true
        }
        val rewardVideoAD = mRewardVideoAD!!
        return rewardVideoAD
    }
}
