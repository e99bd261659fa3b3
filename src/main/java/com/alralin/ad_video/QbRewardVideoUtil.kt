/*
 * Loads a reward video through TbManager and plays it as soon as it loads, in vertical
 * orientation. If loading fails, control passes to CsjRewardVideoUtil.loadRewardVideoAd with the
 * same activity. Closing the video marks it played and returns that result to the caller. It then
 * posts an AdUnlockEvent and finishes the host activity along with any live reward activities.
 * loadSplashVideo separately requests a splash ad from only the splash code id and just logs a
 * failure.
 */
package com.alralin.ad_video

import android.app.Activity
import android.content.Intent
import com.calrolix.lib_core.util.LogUtil
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.AdUnlockEvent
import com.alralin.qbmob.ChannelNumManage
import com.alralin.qbmob.TbConfig
import com.alralin.ylh.RewardVideoActivity
import com.tb.mob.TbManager
import com.tb.mob.bean.RewardPosition
import com.tb.mob.config.TbRewardVideoConfig
import com.tb.mob.config.TbSplashConfig

class QbRewardVideoUtil {
    companion object {

        private const val TAG = "qb请求--激励视频--"
        /**
         * Becomes true on the first close; nothing in this file sets it back to false.
         */
        internal var isPlaySuccess = false

        fun loadRewardVideo(activity: Activity) {
            // The code id comes from TbConfig and the channel values from ChannelNumManage;
            // playNow(true) starts playback once the video loads.
            TbManager.loadRewardVideo(TbRewardVideoConfig.Builder().codeId(TbConfig.rewardVideoCodeId)
                .channelNum(ChannelNumManage.channelNum)
                .channelVersion(ChannelNumManage.channelVersion)
                .userId("userId")
                .callExtraData("extraData")
                .playNow(true)
                .orientation(TbManager.Orientation.VIDEO_VERTICAL)
                .build(), activity, object : TbManager.RewardVideoLoadListener {
                override fun onFail(errMsg: String) {
                    LogUtil.i("${TAG}reward onFail$errMsg")
                    // The fallback receives the same activity, so its result is delivered through
                    // that activity instead.
                    CsjRewardVideoUtil.loadRewardVideoAd(activity)
                }

                override fun onExposure(sid: String, eCpm: Int) {
                    LogUtil.i("${TAG}reward onExposure")
                }

                override fun onClick() {

                }

                override fun onClose() {
                    LogUtil.i("${TAG}reward onClose")
                    // Releases every reward video TbManager holds before the result is delivered.
                    TbManager.destroyRewardVideoAll()
                    isPlaySuccess = true
                    // setResult must come before finish for the caller to receive RESULT_OK with
                    // the isPlaySuccess extra.
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("isPlaySuccess", isPlaySuccess))
                    //发送解锁成功通知，视频播放完成/关闭了
                    Bus.getInstance().sendEvent(AdUnlockEvent(true, 4))
                    activity.finish()

                    // Each static instance may be null, in which case that finish is skipped.
                    RewardVideoActivity.rewardInstance?.finish()
                    ThirdPartyRewardVideoActivity.rewardInstance?.finish()
                }

                override fun onRewardVideoCached(position: RewardPosition) {
                    LogUtil.i("${TAG}reward onRewardVideoCached")
                }

                override fun onSkippedVideo() {
                    LogUtil.i("${TAG}reward onSkippedVideo")
                }

                // Unlocking depends only on onClose; this callback and onSkippedVideo only log.
                override fun onRewardVerify() {
                    LogUtil.i("${TAG}reward onRewardVerify")
                }

                override fun getSDKID(platformId: Int, sdkName: String) {

                }
            })
        }

        //加载开屏视频
        fun loadSplashVideo(activity: Activity){
            // Only the code id is set, so this config carries no container and no channel values.
            val config = TbSplashConfig.Builder().codeId(TbConfig.splashCodeId).build()
            TbManager.loadSplash(config, activity, object : TbManager.SplashLoadListener{
                override fun onFail(msg: String?) {
                    LogUtil.i("${TAG}reward onFail$msg")
                }

                override fun onClicked() {

                }

                override fun onExposure(sid: Int) {

                }

                override fun onDismiss() {

                }

                override fun onTick(millisUntilFinished: Long) {

                }
            })
        }
    }
}
