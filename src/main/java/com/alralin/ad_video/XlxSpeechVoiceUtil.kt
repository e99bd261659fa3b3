/*
 * Loads and shows a voice reward ad through SpeechVoiceSdk for a host activity, in two flows: one
 * that ends the activity and one that reports the outcome on the event bus. Each public load call
 * resets the shared reward state and asks the SDK for an ad. On success it hands on to the
 * matching private show method; on a load error it shows the message and falls back to
 * CsjRewardVideoUtil. The show listeners set the reward state when the SDK verifies a reward and
 * read it when the ad closes.
 */
package com.alralin.ad_video

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LookVideoEvent
import com.xlx.speech.voicereadsdk.bean.AdSlot
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk
import com.xlx.speech.voicereadsdk.entrance.VoiceAdListener
import com.xlx.speech.voicereadsdk.entrance.VoiceAdLoadListener

class XlxSpeechVoiceUtil {

    companion object {

        private const val TAG = "xlx请求--语音红包--"
        /**
         * Shared by both flows; set only by onRewardVerify and read on close, so an ad closed
         * without a verified reward reports false.
         */
        private var isPlaySuccess = false
        /**
         * Reward total for the welfare flow only; the plain flow never changes it.
         */
        private var amount = 0.0

        /**
         * In this flow the activity is finished when the ad closes, when it fails to play, or when
         * it is not ready.
         */
        fun loadSpeechVoice(activity: Activity) {
            isPlaySuccess = false
            SpeechVoiceSdk.getAdManger().loadVoiceAd(activity, AdSlot.Builder()
                    .setUserId("")
                    .setResourceId("YOUR_RESOURCE_ID")
                    .setNickname("sample_nick")
                    .build(), object : VoiceAdLoadListener {
                override fun onAdLoadSuccess(preEcpm: String?) {
                    LogUtil.e("${TAG}preEcpm：$preEcpm")
                    showSpeechVoice(activity)
                }

                override fun onAdLoadError(errorCode: Int, errorMsg: String?) {
                    // Gives errorMsg followed by the code in parentheses, e.g. a null errorMsg
                    // with code 5 becomes "null(5)".
                    val message = String.format("%s(%d)", errorMsg, errorCode)
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    LogUtil.e("${TAG} onAdLoadError$errorCode  ---$errorMsg")
                    // fall back to the CSJ reward video
                    CsjRewardVideoUtil.loadRewardVideoAd(activity)
                }
            })
        }

        private fun showSpeechVoice(activity: Activity) {
            // An ad that is not ready ends the activity at once without setting a result, so the
            // caller does not get RESULT_OK.
            if (!SpeechVoiceSdk.getAdManger().isReady) {
                ToastUtils.normal("当前广告不可用")
                activity.finish()
                return
            }
            SpeechVoiceSdk.getAdManger().showVoiceAd(activity, object : VoiceAdListener {
                override fun onAdShow() {}
                override fun onAdClose() {
                    LogUtil.e("${TAG}onAdClose")
                    // The result is RESULT_OK whether or not a reward was verified; callers must
                    // read the isPlaySuccess extra to tell.
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("isPlaySuccess", isPlaySuccess))
                    activity.finish()
                }

                override fun onAdError(errorCode: Int) {
                    LogUtil.e("${TAG}$errorCode")
                    if (errorCode == 2001) {
                        Toast.makeText(activity, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show()
                    }
                    activity.finish()
                }

                override fun onRewardVerify(requestId: String?, tagId: String?, rewardAmount: String?) {
                    LogUtil.e("${TAG}onRewardVerify--$requestId--$tagId--$rewardAmount")
                    isPlaySuccess = true
                }
            })
        }


        /**
         * Same as loadSpeechVoice but also clears the amount, and no path of this flow finishes
         * the activity.
         */
        fun loadSpeechVoiceFromWelfare(activity: Activity) {
            amount = 0.0
            isPlaySuccess = false
            SpeechVoiceSdk.getAdManger().loadVoiceAd(activity, AdSlot.Builder()
                    .setUserId("")
                    .setResourceId("YOUR_RESOURCE_ID")
                    .setNickname("sample_nick")
                    .build(), object : VoiceAdLoadListener {
                override fun onAdLoadSuccess(preEcpm: String?) {
                    LogUtil.e("${TAG}preEcpm：$preEcpm")
                    showSpeechVoiceFromWelfare(activity)
                }

                override fun onAdLoadError(errorCode: Int, errorMsg: String?) {
                    val message = String.format("%s(%d)", errorMsg, errorCode)
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    LogUtil.e("${TAG} onAdLoadError$errorCode  ---$errorMsg")
                    // fall back to the CSJ reward video
                    CsjRewardVideoUtil.loadRewardVideoAd(activity)
                }
            })
        }

        private fun showSpeechVoiceFromWelfare(activity: Activity) {
            // Unlike the plain flow, the activity stays open here and no event is posted.
            if (!SpeechVoiceSdk.getAdManger().isReady) {
                ToastUtils.normal("当前广告不可用")
                return
            }
            SpeechVoiceSdk.getAdManger().showVoiceAd(activity, object : VoiceAdListener {
                override fun onAdShow() {}

                override fun onAdClose() {
                    LogUtil.e("${TAG}onAdClose")
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("isPlaySuccess", isPlaySuccess))
                    // Sends the verified flag and the summed amount to bus subscribers; in this
                    // flow the amount is passed on only here.
                    Bus.getInstance().sendEvent(LookVideoEvent(isPlaySuccess, amount))
                }

                override fun onAdError(errorCode: Int) {
                    LogUtil.e("${TAG}$errorCode")
                    if (errorCode == 2001) {
                        Toast.makeText(activity, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onRewardVerify(requestId: String?, tagId: String?, rewardAmount: String?) {
                    LogUtil.e("${TAG}onRewardVerify--requestId：$requestId--tagId：$tagId--rewardAmount：$rewardAmount")
                    isPlaySuccess = true
                    // Amounts add up over repeated verifications, e.g. "0.5" then "1.2" gives
                    // about 1.7; a null amount adds 0.0.
                    amount += (rewardAmount?.toDouble() ?: 0.0)
                }
            })
        }

    }
}
