/*
 * Text helpers: a null-or-empty check that Java can call as a static method, a parser of server
 * timestamps that falls back to the epoch, and a numeric version comparison.
 */
package com.alralin.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object StringUtils {

    @JvmStatic
    fun isEmpty(str: String?): Boolean = str == null || str.isEmpty()

    /** Parses the server's "yyyy-MM-dd HH:mm:ss" times; null or unreadable text gives the epoch. */
    fun getDateFromString(str: String?): Date {
        if (str.isNullOrEmpty()) return Date(0)
        return try {
            // A new formatter is built on each call, so no SimpleDateFormat instance is shared
            // across threads. It parses in the device's default time zone.
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str) ?: Date(0)
        } catch (e: ParseException) {
            Date(0)
        }
    }

    /**
     * Compares two version names segment by segment as numbers, so "1.3.0" is newer than
     * "1.2.10". A missing segment counts as 0 and a segment's non-digit rest is ignored.
     */
    fun compareVersion(a: String, b: String): Int {
        val pa = a.split(".")
        val pb = b.split(".")
        for (i in 0 until maxOf(pa.size, pb.size)) {
            // Example: "2.1-beta" against "2.1.0" gives 2=2, then 1=1, then 0=0 (a missing
            // segment), so the result is 0. A segment with no leading digits also counts as 0.
            val x = pa.getOrNull(i)?.trim()?.takeWhile { it.isDigit() }?.toLongOrNull() ?: 0L
            val y = pb.getOrNull(i)?.trim()?.takeWhile { it.isDigit() }?.toLongOrNull() ?: 0L
            // The sign of the first differing segment decides the result: negative when a is
            // older, positive when a is newer.
            if (x != y) return x.compareTo(y)
        }
        return 0
    }
}
