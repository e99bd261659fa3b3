package com.dalvoza.video.mvvm.ad_video

import android.app.Activity
import com.dalvoza.video.mvvm.PublicConstant
import com.dalvoza.video.utils.ToastUtils

class CsjRewardVideoUtil {

    companion object {

        private const val TAG = "csj请求--激励视频--"

        private val advertising = 1

        private val advertiserType = 1
        /**
         * Read once from PublicConstant when this companion loads; a null media id becomes empty.
         */
        private var mMediaId = PublicConstant.mhxqSdkQmylCsjMediaId ?: ""

        private var isPlaySuccess = false



        /**
         * With no media id the toast is shown and the calling activity is closed.
         */
        fun loadRewardVideoAd(activity: Activity) {
            if (mMediaId.isEmpty()) {
                ToastUtils.normal("穿山甲激励视频广告位ID为空")
                activity.finish()
            }
        }

        private fun initListeners(activity: Activity) {

        }

        fun destroyAd() {

        }

        private fun showRewardVideoAd(activity: Activity) {

        }
    }
}
