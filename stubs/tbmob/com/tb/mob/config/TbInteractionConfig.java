// Stand-in for com.tb.mob.config.TbInteractionConfig of the Tb ad SDK (not served here): what an
// interstitial ad is asked for, with the width its view is shown at.
package com.tb.mob.config;

public class TbInteractionConfig {
    private int mViewWidth;

    public int getViewWidth() {
        return mViewWidth;
    }

    public static class Builder {
        private final TbInteractionConfig mConfig = new TbInteractionConfig();

        public Builder codeId(String codeId) {
            return this;
        }

        public Builder viewWidth(int viewWidth) {
            mConfig.mViewWidth = viewWidth;
            return this;
        }

        public TbInteractionConfig build() {
            return mConfig;
        }
    }
}
