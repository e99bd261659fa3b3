/*
 * Every conversion reads the metrics again on each call, so MhxqLibCore.mContext must be set
 * first. Only getSoftButtonsBarHeight works from an activity's window instead of the module
 * context.
 */
package com.dalvoza.video.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.dalvoza.video.MhxqLibCore;

/**
 * dp and sp to pixels, and screen sizes, from the module context's display metrics.
 */
public class DipUtil {

    private static DisplayMetrics metrics() {
        return MhxqLibCore.mContext.getResources().getDisplayMetrics();
    }

    public static float getFloatDip(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics());
    }

    public static int getIntDip(float dp) {
        // Adding 0.5 before the cast rounds positive values half up, so 2.5 px becomes 3 and 2.4
        // becomes 2; negative values truncate toward zero, so -2.6 becomes -2.
        return (int) (getFloatDip(dp) + 0.5f);
    }

    /**
     * Follows the user's font scale as well as density, unlike the dp conversions.
     */
    public static float getFloatPxBySP(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics());
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Height of the navigation bar: the real display height less the usable one.
     */
    public static int getSoftButtonsBarHeight(Activity activity) {
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        // For example, a real height of 2340 and a usable height of 2208 gives 132. The result is
        // never negative.
        return Math.max(real.heightPixels - usable.heightPixels, 0);
    }
}
