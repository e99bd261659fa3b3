// Stand-in for com.kwad.sdk.api.KsInnerAd of the Kuaishou ad SDK (not served here): an ad shown
// inside another ad; the stand-in's ads contain none.
package com.kwad.sdk.api;

public interface KsInnerAd {

    interface KsInnerAdInteractionListener {
        void onAdClicked(KsInnerAd ad);

        void onAdShow(KsInnerAd ad);
    }
}
