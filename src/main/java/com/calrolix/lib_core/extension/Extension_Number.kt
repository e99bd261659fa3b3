/*
 * Turns dp and sp values into pixels with TypedValue.applyDimension and the system display
 * metrics. The result follows the device screen density, and for sp also the system font scale.
 * For example, 16.dp() on a screen with density 2.0 returns 32f.
 */
package com.calrolix.lib_core.extension

import android.content.res.Resources
import android.util.TypedValue

/**
 * dp 转换为 px
 * @receiver Int
 * @return Float
 */
fun Int.dp(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )
}


fun Float.dp(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )
}

//字体大小适应  单位 sp
fun Int.sp(): Float {
    // For sp the system font scale is also applied, so this can differ from dp.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )
}

//字体大小适应  单位 sp
fun Float.sp(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this,
        Resources.getSystem().displayMetrics
    )
}
