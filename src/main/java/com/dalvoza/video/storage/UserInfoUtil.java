/*
 * Static access to the current user. A UserInfoBean is cached in memory and saved as JSON in the
 * shared MMKVUtil store, token state goes through TokenUtils, and search-history calls go to the
 * same store. getUser loads lazily from storage. logout clears the cache, the token, the stored
 * user and the UUID.
 */
package com.dalvoza.video.storage;

import android.text.TextUtils;

import com.dalvoza.video.network.TokenUtils;
import com.dalvoza.video.utils.JsonUtils;

import java.util.List;

public class UserInfoUtil {

    private static MMKVUtil mmKv;
    private static String withId = MMKVWithID.User_Info;

    private static UserInfoBean mUserInfo;

    static {
        // Takes the shared MMKVUtil instance, whose store ID is whichever getInstance call ran
        // first.
        mmKv = MMKVUtil.getInstance(withId);
    }


    public synchronized static UserInfoBean getUser() {
        if (mUserInfo == null) {
            mUserInfo = getUserInfoFromLocal();
        }
        // When nothing could be loaded, a blank bean is cached in memory but not saved.
        if (mUserInfo == null) {
            mUserInfo = new UserInfoBean();
        }
        return mUserInfo;
    }

    public static void updateUser(UserInfoBean userInfo) {
        mUserInfo = userInfo;
        saveUserInfoToLocal(userInfo);
    }

    private static void saveUserInfoToLocal(UserInfoBean userInfo) {
        mmKv.putString(MMKVKeyConst.USERINFO, JsonUtils.toJson(userInfo));
    }

    private static UserInfoBean getUserInfoFromLocal() {
        return JsonUtils.toObject(mmKv.getString(MMKVKeyConst.USERINFO), UserInfoBean.class);
    }

    public static String getUserId() {
        return getUser().getUserId();
    }

    public static void updateToken(String accessToken) {
        TokenUtils.saveToken(accessToken);
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(TokenUtils.getToken());
    }

    public static boolean isNotLogin() {
        return TextUtils.isEmpty(TokenUtils.getToken());
    }

    public static void setUUID() {
        // The value stored as UUID is the current time in milliseconds.
        long currentime = System.currentTimeMillis();
        mmKv.putLong(MMKVKeyConst.UUID, currentime);
    }

    public static Long getUUID() {
        return mmKv.getLong(MMKVKeyConst.UUID);
    }

    public static void logout() {
        mUserInfo = null;
        TokenUtils.clearToken();
        // Both keys are overwritten with empty strings, not removed; see MMKVUtil.clear.
        mmKv.clear(MMKVKeyConst.USERINFO);
        mmKv.clear(MMKVKeyConst.UUID);
    }

    public static void saveSearchHistory(String key) {
        mmKv.saveSearchWord(key);
    }
    public static List<String> getSearchHistory() {
        return mmKv.getSearchHistory();
    }

    public static void clearSearchHistory() {
        mmKv.clearSearchHistory();
    }

}
