// Stand-in for com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk of the XLX speech-voice ad SDK
// (not served here). loadVoiceAd readies one ad and reports onAdLoadSuccess; showVoiceAd plays it
// once: onAdShow, getRewardInfo, onRewardVerify (a reward of 0) and then onAdClose. Showing with
// no ad ready reports onAdError.
package com.xlx.speech.voicereadsdk.entrance;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.AdSlot;

import java.util.UUID;

public class SpeechVoiceSdk {
    private static final int ERROR_NO_AD = 2002;
    private static final SpeechVoiceSdk INSTANCE = new SpeechVoiceSdk();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private AdSlot mReadySlot;

    public static SpeechVoiceSdk getAdManger() {
        return INSTANCE;
    }

    /**
     * This stub always succeeds, with a fixed eCPM of "0" and no request made; the real SDK
     * fetches the ad over the network and can report onAdLoadError.
     */
    public void loadVoiceAd(Context context, AdSlot slot, VoiceAdLoadListener listener) {
        mMain.post(() -> {
            mReadySlot = slot;
            listener.onAdLoadSuccess("0");
        });
    }

    public boolean isReady() {
        return mReadySlot != null;
    }

    public void showVoiceAd(Context context, VoiceAdListener listener) {
        AdSlot slot = mReadySlot;
        mReadySlot = null;
        mMain.post(() -> {
            if (slot == null) {
                listener.onAdError(ERROR_NO_AD);
                return;
            }
            listener.onAdShow();
            listener.getRewardInfo(0f, new AdReward(), 1);
            listener.onRewardVerify(UUID.randomUUID().toString(), slot.getResourceId(), "0");
            listener.onAdClose();
        });
    }
}
