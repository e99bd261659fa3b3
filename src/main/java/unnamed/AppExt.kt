package unnamed

import com.calrolix.lib_core.util.DipUtil

/**
 * Converts through Float, then truncates toward zero, so fractional pixels drop.
 */
val Int.dp get() = (this.toFloat().dp).toInt()

val Float.dp get() = DipUtil.getFloatDip(this)
