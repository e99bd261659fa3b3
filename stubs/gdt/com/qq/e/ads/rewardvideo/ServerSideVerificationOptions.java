// Stand-in for the Tencent GDT/YLH ad SDK's ServerSideVerificationOptions (not served here): the
// data the SDK's server would pass to the app's server with a reward; the stand-in has no server.
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {

    public static class Builder {
        public Builder setCustomData(String customData) {
            return this;
        }

        public Builder setUserId(String userId) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
