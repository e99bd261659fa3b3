/*
 * All checks share static state, so a single remembered view and time serve every screen, and a
 * blocked tap leaves that state unchanged.
 */
package com.calrolix.lib_core.util;

import android.view.View;

/**
 * Drops a repeated tap: true when the same view (or, without a view, any caller of the same
 * interval check) was let through less than the interval ago; a clock set back lets the tap through.
 */
public final class DoubleCLickUtils {
    private static final long DEFAULT_INTERVAL = 500L;
    private static long lastClickTime;
    private static int lastViewId = View.NO_ID;
    private static long lastPlainTime;

    private DoubleCLickUtils() {
    }

    public static boolean isFastDoubleClick(View view) {
        return isFastDoubleClick(view, DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastDoubleClick(View view, long interval) {
        long now = System.currentTimeMillis();
        int id = view == null ? View.NO_ID : view.getId();
        // With 500 ms, a tap at 1000 passes, one at 1300 is blocked and one at 1600 passes, since
        // blocked taps do not restart the wait; a tap on a view with another id always passes and
        // replaces the remembered one.
        if (id == lastViewId && now >= lastClickTime && now - lastClickTime < interval) {
            return true;
        }
        lastViewId = id;
        lastClickTime = now;
        return false;
    }

    /**
     * Keeps its own time, separate from the view-based check.
     */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        if (now >= lastPlainTime && now - lastPlainTime < interval) {
            return true;
        }
        lastPlainTime = now;
        return false;
    }
}
