// Stand-in for com.tb.mob.config.TbRewardVideoConfig of the Tb ad SDK (not served here): what a
// reward video is asked for. playNow (true unless set) plays it as soon as it has loaded.
package com.tb.mob.config;

import com.tb.mob.TbManager;

public class TbRewardVideoConfig {
    private boolean mPlayNow = true;

    public boolean isPlayNow() {
        return mPlayNow;
    }

    public static class Builder {
        private final TbRewardVideoConfig mConfig = new TbRewardVideoConfig();

        public Builder codeId(String codeId) {
            return this;
        }

        public Builder channelNum(String channelNum) {
            return this;
        }

        public Builder channelVersion(String channelVersion) {
            return this;
        }

        public Builder userId(String userId) {
            return this;
        }

        public Builder callExtraData(String extraData) {
            return this;
        }

        public Builder playNow(boolean playNow) {
            mConfig.mPlayNow = playNow;
            return this;
        }

        public Builder orientation(TbManager.Orientation orientation) {
            return this;
        }

        public TbRewardVideoConfig build() {
            return mConfig;
        }
    }
}
