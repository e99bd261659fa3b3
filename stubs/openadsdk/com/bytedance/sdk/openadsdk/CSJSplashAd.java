package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for a Pangle/CSJ splash ad: its view is a plain view; once that view is on screen the
 * ad reports show, and after SHOW_MILLIS its close.
 */
public class CSJSplashAd {

    static final long SHOW_MILLIS = 3000;
    /** Close reason passed to onSplashAdClose: the display time ran out. */
    static final int CLOSE_TIME_OVER = 2;

    private final Context context;
    private SplashAdListener listener;
    private View splashView;

    CSJSplashAd(Context context) {
        this.context = context;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (splashView == null) {
            splashView = new SplashView(this);
        }
        return splashView;
    }

    /**
     * The view draws nothing and never reports onSplashAdClick or a skip, only the timed close.
     * The real splash shows the creative and reports taps and skips.
     */
    private static class SplashView extends View {
        private final CSJSplashAd ad;
        private boolean shown;

        SplashView(CSJSplashAd ad) {
            super(ad.context);
            this.ad = ad;
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (shown || ad.listener == null) {
                return;
            }
            shown = true;
            ad.listener.onSplashAdShow(ad);
            postDelayed(() -> ad.listener.onSplashAdClose(ad, CLOSE_TIME_OVER), SHOW_MILLIS);
        }
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
