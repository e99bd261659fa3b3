// Stand-in for com.kwad.sdk.api.KsVideoPlayConfig of the Kuaishou ad SDK (not served here): how a
// reward video is shown; the stand-in shows no video.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    public static class Builder {
        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
