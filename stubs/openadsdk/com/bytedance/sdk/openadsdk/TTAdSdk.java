package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle/CSJ ad SDK entry (com.bytedance.sdk.openadsdk.TTAdSdk), which no
 * registry serves: one ad manager whose ads load and report their callbacks locally.
 */
public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
