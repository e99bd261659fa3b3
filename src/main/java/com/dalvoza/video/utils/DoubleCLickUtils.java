package com.dalvoza.video.utils;

import android.view.View;

/**
 * Tells a second click on the same view within 500 ms.
 */
public class DoubleCLickUtils {

    private static final long INTERVAL = 500;
    private static long lastClickTime;
    private static int lastViewId = View.NO_ID;

    public static boolean isFastDoubleClick(View view) {
        long now = System.currentTimeMillis();
        int id = view == null ? View.NO_ID : view.getId();
        boolean fast = id == lastViewId && now - lastClickTime < INTERVAL;
        lastClickTime = now;
        lastViewId = id;
        return fast;
    }
}
