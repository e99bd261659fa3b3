// Stand-in for the Tencent GDT/YLH ad SDK's RewardVideoAD (not served here). loadAD reports
// onADLoad and onVideoCached; showAD plays the loaded ad once, reporting onADShow, onADExpose,
// onVideoComplete, onReward (with a transId) and then onADClose. Showing an ad that is not loaded,
// or shown already, reports onError.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.StandInAd;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RewardVideoAD extends StandInAd {
    private final RewardVideoADListener mListener;
    private boolean mLoaded;
    private boolean mShown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        mListener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this(context, posId, listener, volumeOn);
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void loadAD() {
        post(() -> {
            mLoaded = true;
            mShown = false;
            mListener.onADLoad();
            mListener.onVideoCached();
        });
    }

    public boolean isValid() {
        return mLoaded && !mShown;
    }

    public boolean hasShown() {
        return mShown;
    }

    public int getRewardAdType() {
        return 0;
    }

    public int getVideoDuration() {
        return 0;
    }

    public void showAD() {
        showAD(null);
    }

    public void showAD(Activity activity) {
        if (!isValid()) {
            post(() -> mListener.onError(new AdError(4014, "ad not loaded or already shown")));
            return;
        }
        mShown = true;
        post(() -> {
            mListener.onADShow();
            mListener.onADExpose();
            mListener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", UUID.randomUUID().toString());
            mListener.onReward(reward);
            mListener.onADClose();
        });
    }
}
