/*
 * Here the Builder and LuckConfig setters drop their arguments and build() returns a bare config,
 * while the SDK's builder keeps the values it is given.
 */
package com.bytedance.sdk.dp;

import android.app.Application;

/**
 * Stand-in for the drama content SDK's start settings; the stand-in has nothing to tune, so the
 * builders only take the values.
 */
public class DPSdkConfig {

    public enum ArticleDetailListTextStyle {
        FONT_NORMAL,
        FONT_XL
    }

    private IDPPrivacyController privacyController;

    public IDPPrivacyController getPrivacyController() {
        return privacyController;
    }

    public void setPrivacyController(IDPPrivacyController privacyController) {
        this.privacyController = privacyController;
    }

    public static class LuckConfig {
        public LuckConfig application(Application application) {
            return this;
        }

        public LuckConfig enableLuck(boolean enableLuck) {
            return this;
        }
    }

    public static class Builder {
        public Builder debug(boolean debug) {
            return this;
        }

        public Builder disableABTest(boolean disableABTest) {
            return this;
        }

        public Builder newUser(boolean newUser) {
            return this;
        }

        public Builder aliveSeconds(int aliveSeconds) {
            return this;
        }

        public Builder fontStyle(ArticleDetailListTextStyle fontStyle) {
            return this;
        }

        public Builder luckConfig(LuckConfig luckConfig) {
            return this;
        }

        public DPSdkConfig build() {
            return new DPSdkConfig();
        }
    }
}
