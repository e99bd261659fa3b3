// Stand-in for com.kwad.sdk.api.KsScene of the Kuaishou ad SDK (not served here): what an ad
// request asks for; the stand-in's ads are the same whatever is asked.
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {

    public static class Builder {
        public Builder(long posId) {
        }

        public Builder screenOrientation(int orientation) {
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            return this;
        }

        public Builder setBidResponse(String bidResponse) {
            return this;
        }

        public Builder setBidResponseV2(String bidResponse) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
