/*
 * One shared record holds the last click's time and view id. A click counts as fast only when it
 * follows the previous click on the same id within the interval.
 */
package com.dalvoza.video.utils;

import android.view.View;

/**
 * Tells a second click on the same view within 500 ms (or the interval given).
 */
public class DoubleCLickUtils {

    private static final long INTERVAL = 500;
    private static long lastClickTime;
    private static int lastViewId = View.NO_ID;

    public static boolean isFastDoubleClick(View view) {
        return isFastDoubleClick(view, INTERVAL);
    }

    public static boolean isFastDoubleClick(View view, long interval) {
        long now = System.currentTimeMillis();
        int id = view == null ? View.NO_ID : view.getId();
        // Every call updates the record, fast or not. Clicks at 0, 400 and 800 ms on one view are
        // each fast against the one before, and null views all share NO_ID.
        boolean fast = id == lastViewId && now - lastClickTime < interval;
        lastClickTime = now;
        lastViewId = id;
        return fast;
    }
}
