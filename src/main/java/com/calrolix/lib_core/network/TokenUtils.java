/*
 * Stores the login token, an MHXQ token and the time the login token was saved in a dedicated MMKV
 * store, through static methods. saveToken writes the token and stamps the current time. The
 * getters read the store on every call, while the public token field holds only the value loaded
 * when the class was initialized.
 */
package com.calrolix.lib_core.network;

import com.tencent.mmkv.MMKV;

import java.util.Date;

public class TokenUtils {

    /** 登录token */
    public static String token;
    /** MMkv ID */
    private static String withId = "Login_Token";
    /** MMkv实例 */
    private static MMKV mmKv = MMKV.mmkvWithID(withId);
    /** MMkv登录Token */
    private static final String LOGIN_TOKEN_MKV = "LOGIN_TOKEN";
    /** MMkv MHXQ Token */
    private static final String MHXQ_TOKEN_MKV = "MHXQ_TOKEN";
    /** MMkv登录Token时间 */
    private static final String LOGIN_TOKEN_TIME_MKV = "LOGIN_TOKEN_TIME";

    //初始化token
    static {
        // Runs once at class load, and later saveToken or clearToken calls do not change this
        // field.
        token = mmKv.getString(LOGIN_TOKEN_MKV, "");
    }

    //保存token
    public static void saveToken(String token) {
        mmKv.putString(LOGIN_TOKEN_MKV, token);
        saveTokenTime();
    }

    //查询token
    public static String getToken() {
        // Returns an empty string when no token has been saved or after clearToken.
        return mmKv.getString(LOGIN_TOKEN_MKV, "");
    }

    //保存MHXQ的token
    public static void saveMhxqToken(String mhxqToken) {
        mmKv.putString(MHXQ_TOKEN_MKV, mhxqToken);
    }

    //查询MHXQ的token
    public static String getMhxqToken() {
        return mmKv.getString(MHXQ_TOKEN_MKV, "");
    }

    //保存token缓存时间
    public static void saveTokenTime() {
        mmKv.putLong(LOGIN_TOKEN_TIME_MKV, getNowCurrentMillis());
    }

    //查询token缓存时间
    public static Long getTokenTime() {
        // 0 means no time has been saved.
        return mmKv.getLong(LOGIN_TOKEN_TIME_MKV, 0);
    }

    //清除token缓存
    public static void clearToken() {
        // Clears every key in this MMKV instance, so the MHXQ token and the saved time are removed
        // along with the login token.
        mmKv.clear();
    }

    //获取当前时间的毫秒值
    public static Long getNowCurrentMillis() {
        long now = 0;
        try {
            Date nowDate = new Date();
            now = nowDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return now;
    }
}
