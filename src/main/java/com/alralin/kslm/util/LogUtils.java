/*
 * A static wrapper over LogUtil.d that puts a fixed tag in front of the prefix and the callback
 * name.
 */
package com.alralin.kslm.util;

import com.calrolix.lib_core.util.LogUtil;

/**
 * Logs the Kuaishou ad callbacks, one line each, under the ad kind's prefix.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void recodeCallback(String prefix, String callback) {
        LogUtil.d("ks回调--" + prefix + callback);
    }
}
