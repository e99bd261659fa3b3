/*
 * Parses and formats date-time texts with a new SimpleDateFormat on each call, in Locale.CHINA and
 * the device's default time zone. getDateYmdFromDatetime chains the parser and a date-only
 * formatter, and 0 from the parser marks failure.
 */
package com.calrolix.lib_core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts as the server writes them ("yyyy-MM-dd HH:mm:ss") and countdown texts.
 */
public final class DateUtil {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private DateUtil() {
    }

    public static long getNowCurrentMillis() {
        return System.currentTimeMillis();
    }

    /** "2024-03-19 08:30:00" gives "2024-03-19"; null or an unreadable text gives "". */
    public static String getDateYmdFromDatetime(String dateTime) {
        long time = getLongTimeFromStringDateTime(dateTime);
        return time == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" text; 0 when it is null or unreadable. */
    public static long getLongTimeFromStringDateTime(String dateTime) {
        if (dateTime == null) {
            return 0;
        }
        try {
            // parse reads from the start and ignores trailing text, and it is lenient, so an
            // out-of-range field such as month 13 rolls into the next year.
            return new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(dateTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getDateFromLongtime(long time) {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date(time));
    }

    /** The current hour, e.g. "2024-03-19 08": a key that changes with every new hour. */
    public static String getCurrentTime_y1M1d1h1() {
        return new SimpleDateFormat("yyyy-MM-dd HH", Locale.CHINA).format(new Date());
    }

    /**
     * Two-digit parts of a span: day, hour, minute when withDay is true, else hour (all hours),
     * minute, second.
     */
    public static String[] getCountTimeTextArray(long millis, boolean withDay) {
        // 90061000 ms is 90061 s, which gives 01, 01, 01 with days (one day, one hour and one
        // minute, with the seconds dropped) and 25, 01, 01 without; a negative span gives all
        // zeros.
        long seconds = Math.max(0, millis / 1000);
        if (withDay) {
            return new String[]{two(seconds / 86400), two(seconds % 86400 / 3600), two(seconds % 3600 / 60)};
        }
        return new String[]{two(seconds / 3600), two(seconds % 3600 / 60), two(seconds % 60)};
    }

    private static String two(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
