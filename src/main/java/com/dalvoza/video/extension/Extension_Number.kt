/*
 * Converts dp and sp values to pixels with the system display metrics through
 * TypedValue.applyDimension. The Float.dp property instead delegates to DipUtil.
 */
package com.dalvoza.video.extension

import android.content.res.Resources
import android.util.TypedValue
import com.dalvoza.video.utils.DipUtil

/**
 *
 * e.g：120.dp()
 */
fun Int.dp(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics,
    )

fun Float.dp(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics,
    )


/**
 *
 * e.g：120.sp()
 */
fun Int.sp(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        toFloat(),
        Resources.getSystem().displayMetrics,
    )

/**
 * SP also scales with the user's font-size setting, not just density.
 */
fun Float.sp(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this,
        Resources.getSystem().displayMetrics,
    )

/**
 * Reads the Float.dp property (DipUtil), not dp(), then truncates toward zero, so 2.75 becomes 2.
 */
val Int.dp: Int
    get() = toFloat().dp.toInt()

val Float.dp: Float
    get() = DipUtil.getFloatDip(this)
