/*
 * Stateless screen helpers that tolerate a null context by returning a fallback value.
 */
package com.alralin.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Toast

object AbScreenUtils {

    /** Screen width in px: the whole display with [isIncludeNav], else the part apps get. */
    fun getScreenWidth(context: Context?, isIncludeNav: Boolean): Int {
        if (context == null) return 0
        if (!isIncludeNav) return context.resources.displayMetrics.widthPixels
        val metrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)
        return metrics.widthPixels
    }

    fun dp2px(context: Context?, dp: Float): Int {
        // Without a context, the dp value is returned unscaled.
        val density = context?.resources?.displayMetrics?.density ?: return dp.toInt()
        // Adding 0.5 rounds to the nearest pixel: 10.3 dp at density 3 is 30.9, which gives 31.
        return (dp * density + 0.5f).toInt()
    }

    fun showToast(context: Context?, msg: String?) {
        if (context == null || msg.isNullOrEmpty()) return
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
