// Stand-in for com.xlx.speech.voicereadsdk.entrance.VoiceAdLoadListener of the XLX speech-voice ad
// SDK (not served here). Callers implement one of two success callbacks: the SDK reports
// onAdLoadSuccess(String), which passes on to the (float, int, int) form unless overridden.
package com.xlx.speech.voicereadsdk.entrance;

public interface VoiceAdLoadListener {

    void onAdLoadError(int errorCode, String errorMsg);

    default void onAdLoadSuccess(String preEcpm) {
        onAdLoadSuccess(Float.parseFloat(preEcpm), 0, 0);
    }

    default void onAdLoadSuccess(float ecpm, int errCode, int sdkType) {
    }
}
