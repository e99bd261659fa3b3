package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for an older-style Pangle/CSJ splash ad: its view is a plain view; once that view is on
 * screen the ad reports show, and after CSJSplashAd.SHOW_MILLIS that its time is over.
 */
public class TTSplashAd {

    /** Ad type passed to onAdShow. */
    static final int TYPE_SPLASH = 1;

    private final Context context;
    private AdInteractionListener listener;
    private View splashView;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * No onAdClicked or onAdSkip is ever reported, and the view draws nothing. The real splash
     * shows the creative and reports taps and skips.
     */
    public View getSplashView() {
        if (splashView == null) {
            splashView = new View(context) {
                private boolean shown;

                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    // The app adds the view before it sets the listener, so the show waits a turn.
                    post(() -> {
                        if (shown || listener == null) {
                            return;
                        }
                        shown = true;
                        listener.onAdShow(this, TYPE_SPLASH);
                        postDelayed(() -> listener.onAdTimeOver(), CSJSplashAd.SHOW_MILLIS);
                    });
                }
            };
        }
        return splashView;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
