/*
 * Text view with a helper that swaps in an end drawable from a resource id.
 */
package com.calrolix.lib_core.common

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

/** The text view that lib_core's layouts and dialogs use. */
open class MyTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Puts the drawable at the text's right, keeping the other compound drawables. */
    fun setDrawableRight(@DrawableRes resId: Int) {
        val d = compoundDrawablesRelative
        // compoundDrawablesRelative is ordered start, top, end, bottom, so slot 2 is the end side,
        // which is the right in a left-to-right layout; the intrinsic-bounds setter sizes each
        // drawable to its own width and height.
        setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], ContextCompat.getDrawable(context, resId), d[3])
    }
}
