/*
 * Resolves colours from resource ids through LibCore.mContext and from strings, falling back to
 * the color_333333 resource when a string cannot be parsed.
 */
package com.calrolix.lib_core.util;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.calrolix.lib_core.LibCore;
import com.calrolix.lib_core.R;

public class ColorUtils {

    public static int getColor(int colorId) {
        return ContextCompat.getColor(LibCore.mContext, colorId);
    }

    public static int parseColors(String color) {
        int c = 0x333333;
        // Color.parseColor throws on null or unrecognised formats, and any exception leads to the
        // resource fallback.
        try {
             c = Color.parseColor(color);
        } catch (Exception e) {
            c = ColorUtils.getColor(R.color.color_333333);
        }
        return c;
    }
}
