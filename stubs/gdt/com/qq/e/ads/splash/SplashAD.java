// Stand-in for the Tencent GDT/YLH ad SDK's SplashAD (not served here): fetchAndShowIn puts
// nothing in the container and reports onADLoaded, onADPresent, onADExposure and onADDismissed.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.StandInAd;

public class SplashAD extends StandInAd {
    private static final long VALID_FOR_MS = 30 * 60 * 1000L;
    private final SplashADListener mListener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        mListener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this(context, posId, listener, fetchDelay);
    }

    public void fetchAndShowIn(ViewGroup container) {
        post(() -> {
            mListener.onADLoaded(System.currentTimeMillis() + VALID_FOR_MS);
            mListener.onADPresent();
            mListener.onADExposure();
            // Dismissed in the same post, unlike the SDK, which counts down through onADTick
            // before onADDismissed.
            mListener.onADDismissed();
        });
    }
}
