/*
 * Converts dp to pixels by multiplying by density and rounding to the nearest pixel: 5 dp at
 * density 1.5 gives 8.
 */
package com.alralin.ylh.util;

import android.content.Context;

/**
 * dp to pixels on the context's screen.
 */
public final class PxUtils {
    private PxUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
