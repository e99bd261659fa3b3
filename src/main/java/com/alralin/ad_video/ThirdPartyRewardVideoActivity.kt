/*
 * Hosts a third-party rewarded video: it reads from the intent extras which SDK to use and hands
 * itself to that SDK's loader. An `advertiserType` of 3 goes to `QbRewardVideoUtil`. Otherwise
 * `advertising` picks loader 1, 2 or 3, and unknown values fall back to `CsjRewardVideoUtil`. The
 * running instance is published through `rewardInstance` in `initView`.
 */
package com.alralin.ad_video

import android.content.Context
import android.content.Intent

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.LogUtil
import com.belretix.ylde.R
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel

import kotlin.jvm.JvmStatic

class ThirdPartyRewardVideoActivity : BaseMvvmActivity<MhxqViewModel>() {

    private val TAG = "请求--激励视频ThirdPartyRewardVideoActivity"

    companion object {
        /**
         * Set to the activity in `initView` so that other code can reach the running instance.
         */
        var rewardInstance: ThirdPartyRewardVideoActivity? = null

        @JvmStatic
        fun start(context: Context) =
            context.startActivity(
                Intent(context, ThirdPartyRewardVideoActivity::class.java)
            )
    }

    override fun getLayoutId() = R.layout.activity_third_party_reward_video

    //广告类型，3走QbRewardVideoUtil，其他按advertising选择
    private var advertiserType = 1

    //1=穿山甲 2=快手，3=优量汇
    private var advertising = 1
    override fun initView() {
        rewardInstance = this
        setFullScreen()
        // Missing extras default to 1, which routes to `CsjRewardVideoUtil`.
        advertiserType = intent?.getIntExtra("advertiserType", 1) ?: 1
        advertising = intent?.getIntExtra("advertising", 1) ?: 1
    }

    override fun initData() {
        // If a loader throws, the stack trace is printed and the activity closes instead of
        // staying empty.
        try {
            if (advertiserType == 3) {
                QbRewardVideoUtil.loadRewardVideo(this)
            } else {
                when (advertising) {
                    1 -> {
                        CsjRewardVideoUtil.loadRewardVideoAd(this)
                    }

                    2 -> {
                        KsRewardVideoUtil.loadRewardVideoAd(this)
                    }

                    3 -> {
                        YlhRewardVideoUtil.loadRewardVideoAd(this)
                    }

                    else -> {
                        CsjRewardVideoUtil.loadRewardVideoAd(this)
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
        LogUtil.e(TAG)
    }

    override fun initObserver() {
    }
}
