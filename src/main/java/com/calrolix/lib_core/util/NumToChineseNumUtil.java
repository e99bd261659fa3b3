/*
 * Splits the number into four-digit sections from the lowest up, spells each section with digit
 * and unit characters, and joins the sections with section marks, adding 零 wherever digits are
 * skipped.
 */
package com.calrolix.lib_core.util;

/**
 * Whole numbers in Chinese numerals, e.g. 12 gives 十二, 105 gives 一百零五.
 */
public final class NumToChineseNumUtil {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};
    private static final String[] SECTIONS = {"", "万", "亿"};

    private NumToChineseNumUtil() {
    }

    public static String int2chineseNum(int number) {
        if (number == 0) {
            return DIGITS[0];
        }
        if (number < 0) {
            return "负" + int2chineseNum(-number);
        }
        StringBuilder out = new StringBuilder();
        boolean zero = false;
        for (int s = 0; number > 0; s++, number /= 10000) {
            int section = number % 10000;
            StringBuilder part = new StringBuilder();
            boolean partZero = false;
            for (int u = 0, n = section; n > 0; u++, n /= 10) {
                int d = n % 10;
                if (d == 0) {
                    // A zero marks a gap only after a lower non-zero digit has been written, so
                    // 120 gives 一百二十 with no 零.
                    partZero = part.length() > 0;
                } else {
                    part.insert(0, DIGITS[d] + UNITS[u] + (partZero ? DIGITS[0] : ""));
                    partZero = false;
                }
            }
            if (section > 0) {
                out.insert(0, part + SECTIONS[s] + (zero ? DIGITS[0] : ""));
            }
            // Set when the section just written lacks its thousands digit, or when it was empty
            // with output below it; e.g. 10005 gives 一万零五.
            zero = section > 0 && section < 1000 || (section == 0 && out.length() > 0);
        }
        String text = out.toString();
        // Drops the leading 一 of 一十, so 12 gives 十二 and 100000 gives 十万.
        return text.startsWith("一十") ? text.substring(1) : text;
    }
}
