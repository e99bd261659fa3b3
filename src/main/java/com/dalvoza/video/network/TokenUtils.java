/*
 * Static helpers over one store instance opened at class load; saving also stamps the current time
 * in milliseconds.
 */
package com.dalvoza.video.network;

import com.dalvoza.video.storage.MMKVKeyConst;
import com.dalvoza.video.storage.MMKVUtil;
import com.dalvoza.video.storage.MMKVWithID;

/**
 * The module's login token (the server's sessionId), kept in the module's store.
 */
public class TokenUtils {

    private static final MMKVUtil mmKv = MMKVUtil.getInstance(MMKVWithID.Login_Token);

    public static void saveToken(String token) {
        mmKv.putString(MMKVKeyConst.LOGIN_TOKEN, token);
        // Stored separately from the token, and clearToken does not remove it.
        mmKv.putLong(MMKVKeyConst.LOGIN_TOKEN_TIME, System.currentTimeMillis());
    }

    /**
     * "" when no token is kept.
     */
    public static String getToken() {
        return mmKv.getString(MMKVKeyConst.LOGIN_TOKEN, "");
    }

    /**
     * Only the token goes; the rest of the store stays.
     */
    public static void clearToken() {
        mmKv.clear(MMKVKeyConst.LOGIN_TOKEN);
    }
}
