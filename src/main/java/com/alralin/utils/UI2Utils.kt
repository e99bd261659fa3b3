/*
 * Reads the screen size from the context's display metrics, converts pixels to dp by dividing by
 * density, and detaches a view from its parent.
 */
package com.alralin.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup

object UI2Utils {

    fun getScreenWidthInPx(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeightInPx(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getScreenHeight(context: Context): Int = getScreenHeightInPx(context)

    fun getScreenWidthDp(context: Context): Float =
        px2dip(context, getScreenWidthInPx(context).toFloat())

    /**
     * Example: 1080 px at density 3.0 gives 360 dp; the result is not rounded.
     */
    fun px2dip(context: Context, px: Float): Float = px / context.resources.displayMetrics.density

    fun px2dip(context: Context, px: Int): Float = px2dip(context, px.toFloat())

    /**
     * A null view, or a view whose parent is not a ViewGroup, is left as it is.
     */
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
