/*
 * Static request options for ad loads: empty load parameters, client bidding switched off, and a
 * check of whether an ad can be shown.
 */
package com.alralin.ylh;

import com.qq.e.comm.constants.LoadAdParams;

/**
 * Request options of the YLH (GDT) ads.
 */
public final class DemoUtil {
    private DemoUtil() {
    }

    /** The extra parameters of an ad load of the given kind ("splash", "reward_video"); none are set. */
    public static LoadAdParams getLoadAdParams(String adKind) {
        // A new instance is made on each call, so the adKind argument does not change what comes
        // back.
        return new LoadAdParams();
    }

    /** Whether a bid price is set on a loaded ad; the app runs no client bidding. */
    public static boolean isNeedSetBidECPM() {
        return false;
    }

    /** An ad can be shown once it has loaded and is still valid (not expired). */
    public static boolean isAdValid(boolean loadSuccess, boolean isValid, boolean showAd) {
        // Example: an ad that loaded but has expired gives false; the showAd argument does not
        // change the result.
        return loadSuccess && isValid;
    }
}
