/*
 * Persists login data in the MMKV instance with ID "Login_Token": the login token with its save
 * time in epoch milliseconds, and a second token under MHXQ_TOKEN. The instance opens in a static
 * initializer, so MMKV must be initialized before this class is first used.
 */
package com.calrolix.lib_core.util;

import com.tencent.mmkv.MMKV;

import java.util.Date;

public class TokenUtils {


    private static String withId = "Login_Token";
    private static MMKV mmKv = MMKV.mmkvWithID(withId);
    /**
     * Read once at class load; saveToken and clearToken don't update it, so getToken() gives the
     * current value.
     */
    public static String token = mmKv.getString("LOGIN_TOKEN", "");

    public static void saveToken(String login_token) {
        mmKv.putString("LOGIN_TOKEN", login_token);
        saveTokenTime();//保存token时间
    }

    public static String getToken() {
        return mmKv.getString("LOGIN_TOKEN", "");
    }

    public static void saveMhxqToken(String mhxq_token) {
        mmKv.putString("MHXQ_TOKEN", mhxq_token);
    }

    public static String getMhxqToken() {
        return mmKv.getString("MHXQ_TOKEN", "");
    }

    public static void saveTokenTime() {
        mmKv.putLong("LOGIN_TOKEN_TIME", getNowCurrentMillis());
    }

    public static Long getTokenTime() {
        return mmKv.getLong("LOGIN_TOKEN_TIME", 0L);
    }

    public static void clearToken() {
        // Clears the whole instance, including the MHXQ token and save time.
        mmKv.clear();
    }

    public static Long getNowCurrentMillis() {

        Long nowTime = 0L;
        try {
            nowTime = new Date().getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return nowTime;
    }
}
