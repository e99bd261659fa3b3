package unnamed

import com.calrolix.lib_core.util.DipUtil

/**
 * Converts through Float, then truncates toward zero, so fractional pixels drop.
 */
val Int.dp get() = (this.toFloat().dp).toInt()

val Float.dp get() = DipUtil.getFloatDip(this)

/** The same conversion under the name the callers use: `n.getDp`, `n.getDp()` and `getDp(n)`. */
val Int.getDp get() = dp

@JvmName("getDpOf")
fun Int.getDp() = dp

@JvmName("dpOf")
fun getDp(value: Int) = value.dp
