/*
 * Every conversion uses the system's display metrics rather than a context, so it follows the
 * device screen.
 */
package com.calrolix.lib_core.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp and sp to pixels, and screen sizes, from the system display metrics.
 */
public final class DipUtil {
    private DipUtil() {
    }

    public static float getFloatDip(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int getIntDip(float dp) {
        // Rounds half up for positive values, e.g. 1dp at density 2.625 gives 3; a negative value
        // rounds toward zero, so -2.625 gives -2.
        return (int) (getFloatDip(dp) + 0.5f);
    }

    public static float getFloatPxBySP(float sp) {
        // The sp scaling includes the user's font size setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Height of the navigation bar that the system reports for this device, 0 when it has none. */
    public static int getSoftButtonsBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
