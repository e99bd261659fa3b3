/*
 * Converts dp to pixels with the context's density, rounded half up; e.g. 10dp at density 2.75
 * gives 28.
 */
package com.calrolix.lib_core.util;

import android.content.Context;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
