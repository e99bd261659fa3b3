// Stand-in for com.xlx.speech.voicereadsdk.entrance.VoiceAdListener of the XLX speech-voice ad SDK
// (not served here). Callers implement one of two reward callbacks: the SDK reports
// onRewardVerify(String, String, String), which passes on to the (String, float, int) form unless
// overridden. getRewardInfo lets the app rename or recount the reward; by default it keeps it.
package com.xlx.speech.voicereadsdk.entrance;

import com.xlx.speech.voicereadsdk.bean.AdReward;

public interface VoiceAdListener {

    void onAdShow();

    void onAdClose();

    void onAdError(int errorCode);

    default void onRewardVerify(String requestId, String tagId, String rewardAmount) {
        onRewardVerify(requestId, Float.parseFloat(rewardAmount), 0);
    }

    default void onRewardVerify(String transId, float rewardAmount, int type) {
    }

    default AdReward getRewardInfo(float amount, AdReward rewardInfo, int taskType) {
        return rewardInfo;
    }
}
