// Stand-in for com.tb.mob.config.TbDrawFeedConfig of the Tb ad SDK (not served here): what a draw
// feed ad is asked for; the stand-in's ad is the same whatever is asked.
package com.tb.mob.config;

import android.view.ViewGroup;

public class TbDrawFeedConfig {

    public static class Builder {
        public Builder codeId(String codeId) {
            return this;
        }

        public Builder channelNum(String channelNum) {
            return this;
        }

        public Builder channelVersion(String channelVersion) {
            return this;
        }

        public Builder count(int count) {
            return this;
        }

        public Builder viewHigh(int viewHigh) {
            return this;
        }

        public Builder container(ViewGroup container) {
            return this;
        }

        public TbDrawFeedConfig build() {
            return new TbDrawFeedConfig();
        }
    }
}
