// Stand-in for com.kwad.sdk.api.KsSplashScreenAd of the Kuaishou ad SDK (not served here):
// getView gives an empty view, then reports onAdShowStart and onAdShowEnd.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    KsSplashScreenAd() {
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        if (context == null) return null;
        KsLoadManager.MAIN.post(() -> {
            listener.onAdShowStart();
            listener.onAdShowEnd();
        });
        return new View(context);
    }
}
