package com.calrolix.lib_core.extension

/** The number this text holds, or null when it holds none. */
fun String.safeParseDouble(): Double? = trim().toDoubleOrNull()
