/*
 * Debug-only logging through the Logger library, with one Android adapter added when the class is
 * first loaded.
 */
package com.calrolix.lib_core.util;

import com.calrolix.lib_core.config.AppConfig;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * Static-only logger through Logger; every method is a no-op unless isDebug is true.
 */
public final class LogUtil {

    /**
     * Set from AppConfig.isDebug at class load; because it is public and mutable, it can be
     * switched at runtime.
     */
    public static boolean isDebug = AppConfig.isDebug;

    static {
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    private LogUtil() {
    }

    public static void i(String msg) {
        if (isDebug) {
            // String.valueOf turns null into the text null before logging.
            Logger.i(String.valueOf(msg));
        }
    }

    public static void d(Object msg) {
        if (isDebug) {
            Logger.d(msg);
        }
    }

    public static void w(String msg) {
        if (isDebug) {
            Logger.w(String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Logger.e(String.valueOf(msg));
        }
    }
}
