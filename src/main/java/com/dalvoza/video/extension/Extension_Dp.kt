package com.dalvoza.video.extension

/**
 * getDp(8): 8dp in pixels, as [Int.dp].
 */
fun getDp(value: Int): Int = value.dp

/**
 * 8.getDp(): 8dp in pixels, as [Int.dp].
 */
@JvmName("getDpOf")
fun Int.getDp(): Int = dp

/**
 * The text as a number, null when it is none.
 */
fun String.safeParseDouble(): Double? = toDoubleOrNull()
