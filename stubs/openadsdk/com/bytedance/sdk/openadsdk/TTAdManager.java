package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle/CSJ ad manager: makes the ad loader.
 */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative.Loader(context);
    }
}
