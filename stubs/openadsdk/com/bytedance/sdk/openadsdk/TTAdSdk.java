package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle/CSJ ad SDK entry (com.bytedance.sdk.openadsdk.TTAdSdk), which no
 * registry serves: one ad manager whose ads load and report their callbacks locally. start reports
 * success at once, on the caller's thread, once init has had an app id; otherwise failure.
 */
public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /**
     * The real start sets the SDK up and can fail for other causes. Here nothing is set up, and
     * only a missing app id fails.
     */
    public static void start(Callback callback) {
        if (config == null || config.getAppId() == null || config.getAppId().isEmpty()) {
            callback.fail(4000, "app id is empty");
        } else {
            callback.success();
        }
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
