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
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str) ?: Date(0)
        } catch (e: ParseException) {
            Date(0)
        }
    }
}
