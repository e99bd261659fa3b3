// Stand-in for com.xlx.speech.voicereadsdk.bean.AdSlot of the XLX speech-voice ad SDK (not served
// here): the slot a voice ad is asked for. setResourceId and resourceId are the two spellings
// callers use for the same setting.
package com.xlx.speech.voicereadsdk.bean;

public class AdSlot {
    private String mResourceId;

    public String getResourceId() {
        return mResourceId;
    }

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        /**
         * Ignores its argument in this stub, as setNickname does; the real builder keeps the value
         * for the ad request.
         */
        public Builder setUserId(String userId) {
            return this;
        }

        public Builder setNickname(String nickname) {
            return this;
        }

        public Builder setResourceId(String resourceId) {
            mSlot.mResourceId = resourceId;
            return this;
        }

        public Builder resourceId(String resourceId) {
            return setResourceId(resourceId);
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
