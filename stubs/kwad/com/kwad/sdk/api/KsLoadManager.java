// Stand-in for com.kwad.sdk.api.KsLoadManager of the Kuaishou ad SDK (not served here). A reward
// video load reports onRewardVideoResult and then onRewardVideoAdLoad with one ad; a splash load
// reports onRequestResult(1) and onSplashScreenAdLoad. Content pages have no content. There is no
// bidding, so bid request tokens are empty.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> adList);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    KsLoadManager() {
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        MAIN.post(() -> {
            List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd());
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        MAIN.post(() -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage();
    }

    public KsHorizontalFeedPage loadHorizontalPlayFeedPage(KsScene scene) {
        return new KsHorizontalFeedPage();
    }

    public String getBidRequestToken(KsScene scene) {
        return "";
    }

    public String getBidRequestTokenV2(KsScene scene) {
        return "";
    }
}
