// Stand-in for com.xlx.speech.voicereadsdk.bean.AdReward of the XLX speech-voice ad SDK (not
// served here): how the reward of a voice ad is named and counted.
package com.xlx.speech.voicereadsdk.bean;

public class AdReward {
    private String mRewardName;
    private float mRewardCount;

    public void setRewardName(String rewardName) {
        mRewardName = rewardName;
    }

    public void setRewardCount(float rewardCount) {
        mRewardCount = rewardCount;
    }
}
