// Stand-in for com.tb.mob.config.TbSplashConfig of the Tb ad SDK (not served here): what a splash
// ad is asked for; the stand-in's splash is the same whatever is asked.
package com.tb.mob.config;

import android.view.ViewGroup;

public class TbSplashConfig {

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

        public Builder container(ViewGroup container) {
            return this;
        }

        public TbSplashConfig build() {
            return new TbSplashConfig();
        }
    }
}
