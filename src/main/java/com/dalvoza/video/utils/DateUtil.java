/*
 * Formats the current moment as a calendar date in the device's default time zone, with
 * Locale.CHINA fixing the digits and symbols.
 */
package com.dalvoza.video.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Today as "yyyy-MM-dd", e.g. a key that changes once a day.
     */
    public static String getCurrentTime_y1M1d1h1() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
