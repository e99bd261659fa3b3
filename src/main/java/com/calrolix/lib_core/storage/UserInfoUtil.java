/*
 * Static facade over the shared MMKVUtil store and TokenUtils for the signed-in user's data. User
 * and login-info objects are serialized as JSON into the store and cached in static fields, loaded
 * lazily on first read and replaced on update. Login state is derived from whether TokenUtils
 * holds a token, and logout drops both caches before blanking the stored keys so the next read
 * goes back to the store. Other getters and setters are plain typed reads and writes under
 * MMKVKeyConst keys, some with fixed defaults.
 */
package com.calrolix.lib_core.storage;

import static com.calrolix.lib_core.storage.MMKVKeyConst.OPEN_INSTALL_DID;
import static com.calrolix.lib_core.storage.MMKVKeyConst.OPEN_INSTALL_INVITE;
import static com.calrolix.lib_core.storage.MMKVKeyConst.SPLASH_AD_TIME;
import static com.calrolix.lib_core.storage.MMKVKeyConst.USER_INFO;
import static com.calrolix.lib_core.storage.MMKVKeyConst.USER_LOCATION;
import static com.calrolix.lib_core.storage.MMKVKeyConst.USER_LOGIN_INFO;
import static com.calrolix.lib_core.storage.MMKVKeyConst.USER_MB_BALANCE;
import static com.calrolix.lib_core.storage.MMKVKeyConst.USER_MOVIE_RATE;
import static com.calrolix.lib_core.storage.MMKVKeyConst.USER_VIP_STATUS;
import static com.calrolix.lib_core.storage.MMKVKeyConst.UUID;
import static com.calrolix.lib_core.storage.MMKVKeyConst.WATCH_WAIT_TIME;
import static com.calrolix.lib_core.storage.MMKVWithID.User_Info;

import android.text.TextUtils;

import com.calrolix.lib_core.util.JsonUtils;
import com.calrolix.lib_core.util.TokenUtils;

import java.util.List;

public class UserInfoUtil {

    private static String withId = User_Info;
    /**
     * Taken from the shared singleton, so User_Info only selects the store if this class is the
     * first to call getInstance.
     */
    private static MMKVUtil mmKv = MMKVUtil.getInstance(withId);

    /**
     * In-memory copies of the stored JSON; null means not loaded yet or cleared by logout.
     */
    private static UserInfo mUserInfo;
    private static UserInfo mUserLoginInfo;

    /**
     * Never returns null: a missing or unparsable stored value becomes an empty UserInfo, which is
     * cached but not saved.
     */
    public synchronized static UserInfo getUser() {
        if (mUserInfo == null) {
            mUserInfo = getUserInfoFromLocal();
        }
        if (mUserInfo == null) {
            mUserInfo = new UserInfo();
        }
        return mUserInfo;
    }

    /**
     * Replaces the cache and persists the same object as JSON, so later getUser calls return this
     * instance.
     */
    public static void updateUser(UserInfo userInfo) {
        mUserInfo = userInfo;
        saveUserInfoToLocal(mUserInfo);
    }

    private static void saveUserInfoToLocal(UserInfo userInfo) {
        mmKv.putString(USER_INFO, JsonUtils.toJson(userInfo));
    }

    private static UserInfo getUserInfoFromLocal() {
        return JsonUtils.toObject(mmKv.getString(USER_INFO), UserInfo.class);
    }

    /**
     * Same lazy load and empty fallback as getUser, but from the separate USER_LOGIN_INFO entry.
     */
    public synchronized static UserInfo getLoginInfo() {
        if (mUserLoginInfo == null) {
            mUserLoginInfo = getUserLoginInfoFromLocal();
        }
        if (mUserLoginInfo == null) {
            mUserLoginInfo = new UserInfo();
        }
        return mUserLoginInfo;
    }

    public static void saveUserLoginInfo(UserInfo userInfo) {
        mUserLoginInfo = userInfo;
        mmKv.putString(USER_LOGIN_INFO, JsonUtils.toJson(mUserLoginInfo));
    }

    private static UserInfo getUserLoginInfoFromLocal() {
        return JsonUtils.toObject(mmKv.getString(USER_LOGIN_INFO), UserInfo.class);
    }

    /**
     * Writes through the same TokenUtils.saveToken as setSessionId, so the token and the session
     * id are one stored value.
     */
    public static void updateToken(String token) {
        TokenUtils.saveToken(token);
    }

    /**
     * 是否登录
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(TokenUtils.getToken());
    }

    /**
     * Not the exact opposite of isLogin: it is also true when a token exists but the login info
     * has no user id.
     */
    public static boolean isNotLogin() {
        return TextUtils.isEmpty(TokenUtils.getToken()) || TextUtils.isEmpty(getUserId());
    }

    /**
     * Stores the current time in milliseconds, so the value is a timestamp of the call.
     */
    public static void setUUID() {
        long time = System.currentTimeMillis();
        mmKv.putLong(UUID, time);
    }

    public static Long getUUID() {
        return mmKv.getLong(UUID);
    }

    public static void saveSearchHistory(String words) {
        mmKv.saveSearchWord(words);
    }

    public static List<String> getSearchHistory() {
        return mmKv.getSearchHistory();
    }

    public static void clearSearchHistory() {
        mmKv.clearSearchHistory();
    }

    /**
     * Caches are nulled first so the next getUser or getLoginInfo reloads from the store, which
     * now holds "" for those keys and falls back to an empty UserInfo when that parses to null.
     */
    public static void logout() {
        mUserInfo = null;
        mUserLoginInfo = null;
        TokenUtils.clearToken();
        mmKv.clear(USER_INFO);
        mmKv.clear(USER_LOGIN_INFO);
        mmKv.clear(UUID);
        mmKv.clear(WATCH_WAIT_TIME);
        mmKv.clearSearchHistory();
    }

    public static void setSessionId(String sessionId) {
        TokenUtils.saveToken(sessionId);
    }

    public static String getSessionId() {
        return TokenUtils.getToken();
    }

    /**
     * Comes from the login info entry, not from the profile returned by getUser.
     */
    public static String getUserId() {
        return getLoginInfo().getUserId();
    }

    public static void setOpenInstallDid(Long did) {
        mmKv.putLong(OPEN_INSTALL_DID, did);
    }

    public static Long getOpenInstallDid() {
        return mmKv.getLong(OPEN_INSTALL_DID);
    }

    public static void setOpenInstallInvite(String invite) {
        mmKv.putString(OPEN_INSTALL_INVITE, invite);
    }

    public static String getOpenInstallInvite() {
        return mmKv.getString(OPEN_INSTALL_INVITE, "");
    }

    public static String getNickName() {
        return getUser().getNickName();
    }

    public static String getUserAvatarUrl() {
        return getUser().getAvatarUrl();
    }

    public static String getUserPhone() {
        return getUser().getPhone();
    }

    /**
     * A missing rank in the profile is reported as 0.
     */
    public static int getQmRank() {
        Integer rank = getUser().getQmRank();
        return rank == null ? 0 : rank;
    }

    public static String getInviteCode() {
        return getUser().getInviteCode();
    }

    public static String getInvitePageUrl() {
        return getUser().getInvitePageUrl();
    }

    public static void setSplashAdTime(Long time) {
        mmKv.putLong(SPLASH_AD_TIME, time);
    }

    public static Long getSplashAdTime() {
        return mmKv.getLong(SPLASH_AD_TIME);
    }

    public static void setMbBalance(double balance) {
        mmKv.putDouble(USER_MB_BALANCE, balance);
    }

    /**
     * 0 when no balance has been saved, as MMKV's default for a missing double.
     */
    public static double getMbBalance() {
        return mmKv.getDouble(USER_MB_BALANCE);
    }

    public static void setVipStatus(String status) {
        mmKv.putString(USER_VIP_STATUS, status);
    }

    public static String getVipStatus() {
        // Defaults to "0" when no status is stored.
        return mmKv.getString(USER_VIP_STATUS, "0");
    }

    public static void setMovieTicketRate(double rate) {
        mmKv.putDouble(USER_MOVIE_RATE, rate);
    }

    public static double getMovieTicketRate() {
        return mmKv.getDouble(USER_MOVIE_RATE);
    }

    public static void setUserLocationInfo(String location) {
        mmKv.putString(USER_LOCATION, location);
    }

    public static String getUserLocationInfo() {
        return mmKv.getString(USER_LOCATION, "");
    }

    public static void setWaitLookTime(long time) {
        mmKv.putLong(WATCH_WAIT_TIME, time);
    }

    /**
     * 未保存有效值时返回默认等待时间
     */
    public static Long getWaitLookTime() {
        // Unset or cleared values read as 0 or less and return the default, e.g. 0 gives 600000
        // ms, while a stored 30000 is returned as is.
        long time = mmKv.getLong(WATCH_WAIT_TIME);
        return time < 1L ? getDefaultWaitLookTime().longValue() : time;
    }

    //默认等待10分钟
    public static Long getDefaultWaitLookTime() {
        return 600000L;
    }

    public static boolean isMhxqLogin() {
        return !TextUtils.isEmpty(TokenUtils.getMhxqToken());
    }

    public static boolean isMhxqNotLogin() {
        return TextUtils.isEmpty(TokenUtils.getMhxqToken());
    }

}
