/*
 * Resolves color resources against the module's shared context, and turns color strings into ints
 * with a resource fallback.
 */
package com.dalvoza.video.utils;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.dalvoza.video.MhxqLibCore;
import com.dalvoza.video.R;

public class ColorUtils {

    public static int getColor(int colorId) {
        // MhxqLibCore.mContext must be set before the first call, because every lookup goes
        // through it.
        return ContextCompat.getColor(MhxqLibCore.mContext, colorId);
    }

    /**
     * "#RRGGBB" or "#AARRGGBB"; anything else gives color_333333.
     */
    public static int parseColors(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return getColor(R.color.color_333333);
        }
    }
}
