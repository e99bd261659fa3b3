/*
 * Loads a splash ad through TbManager, rendering it into the given container and tagging the
 * request with the channel values. Failure and dismissal both post SplashAdVideoEvent(true), which
 * lets the waiting screen continue. The click, exposure and tick callbacks only log.
 * videoCompleteListener is a public hook that callers may set from outside.
 */
package com.alralin.ad_video

import android.app.Activity
import android.widget.FrameLayout
import com.calrolix.lib_core.util.LogUtil
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.SplashAdVideoEvent
import com.alralin.qbmob.ChannelNumManage
import com.alralin.qbmob.TbConfig
import com.tb.mob.TbManager
import com.tb.mob.config.TbSplashConfig

class QbSplashVideoUtil {


    companion object {

        private const val TAG = "qb请求--开屏视频--"
        private var isPlaySuccess = false
        /**
         * 对外公布开屏广告视频播放完成回调
         */
        var videoCompleteListener: (() -> Unit)? = null

        fun loadSplashVideo(activity: Activity, mSplashContainer: FrameLayout) {
            // Passing the container lets the SDK place the ad view itself; no view is added here.
            val config = TbSplashConfig.Builder().codeId(TbConfig.splashCodeId).channelNum(ChannelNumManage.channelNum)
                .channelVersion(ChannelNumManage.channelVersion)
                .container(mSplashContainer)
                .build()
            TbManager.loadSplash(config, activity, object : TbManager.SplashLoadListener {
                override fun onFail(msg: String?) {
                    LogUtil.d("${TAG}onFail$msg")
                    // Posts the same event as a dismissal, so a failure ends the splash wait just
                    // as a finished ad does.
                    Bus.getInstance().sendEvent(SplashAdVideoEvent(true))
                }

                override fun onClicked() {
                    LogUtil.d("${TAG}onClicked")
                }

                override fun onExposure(sid: Int) {
                    LogUtil.d("${TAG}onExposure")
                }

                // The splash has closed, either by timing out or because the user dismissed it.
                override fun onDismiss() {
                    LogUtil.d("${TAG}onDismiss")
                    Bus.getInstance().sendEvent(SplashAdVideoEvent(true))
                }

                override fun onTick(millisUntilFinished: Long) {
                    LogUtil.d("${TAG}onTick")
                }
            })
        }

    }
}
