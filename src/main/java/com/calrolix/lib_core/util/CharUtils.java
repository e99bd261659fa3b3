/*
 * Checks whether a string holds any character in a set of emoji-like Unicode ranges, scanning each
 * char and combining surrogate pairs into full code points.
 */
package com.calrolix.lib_core.util;

public class CharUtils {

    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (isEmojiCharacter(codePoint, i, source)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmojiCharacter(char codePoint, int i, String s) {
        if (codePoint >= 0xD800 && codePoint <= 0xDBFF) {
            if (s.length() > 1 && i < s.length() - 1) {
                // 由代理对还原出完整码点
                final int uc = ((codePoint - 0xD800) * 0x400) + (s.charAt(i + 1) - 0xDC00) + 0x10000;
                // For example 0xD83D followed by 0xDE00 gives 0x3D*0x400 + 0x200 + 0x10000 =
                // 0x1F600, which lies in this range; a high surrogate at the end of the string
                // returns false.
                if (uc >= 0x1D000 && uc <= 0x1F77F) {
                    return true;
                }
            }
            return false;
        } else {
            if (codePoint >= 0x2100 && codePoint <= 0x27ff && codePoint != 0x263b) {
                return true;
            } else if (codePoint >= 0x2B05 && codePoint <= 0x2b07) {
                return true;
            } else if (codePoint >= 0x2934 && codePoint <= 0x2935) {
                return true;
            } else if (codePoint >= 0x3297 && codePoint <= 0x3299) {
                return true;
            } else if (codePoint == 0xa9 || codePoint == 0xae || codePoint == 0x303d || codePoint == 0x3030
                    || codePoint == 0x2b55 || codePoint == 0x2b1c
                    || codePoint == 0x2b1b || codePoint == 0x2b50 || codePoint == 0x231a) {
                return true;
            }
            // Any char followed by U+20E3, the combining keycap, counts as emoji, e.g. "1" then
            // 0x20E3.
            if (s.length() > 1 && i < s.length() - 1) {
                char nextChar = s.charAt(i + 1);
                //判断是否符合emoji的规则
                if (nextChar == 0x20e3) {
                    return true;
                }
            }
            return false;
        }
    }
}
