/*
 * Defines string key constants, grouped by their comments into device identity, install
 * attribution, user account and session, and splash-ad timing entries. Each value is the literal
 * key text, so changing one means lookups made with the constant no longer find anything stored
 * under the old string.
 */
package com.alralin.contants;

/**
 * Holds only static final String fields; key values mix snake_case and camelCase, for example
 * "advertisingName" beside "device_aoid", and must be matched exactly, since "advertising" and
 * "advertisingName" are separate keys.
 */
public class PreferencesContants {

    /**
     * 设备ID
     */
    public static final String DEVICE_AOID = "device_aoid";

    /**
     * 设备IMEI
     */
    public static final String DEVICE_IMEI = "device_imei";

    /**
     * 唯一标识
     */
    public static final String UUID = "uuid";

    /**
     * 推广方式
     */
    public static final String ADVERTISINGNAME = "advertisingName";

    /**
     * 广告推广方式
     */
    public static final String ADVERTISING = "advertising";


    /**
     * 首次安装DID
     */
    public static final String ONE_INSTALL_DID = "one_install_did";

    /**
     * 首次安装邀请注册码
     */
    public static final String ONE_INSTALL_INVITE = "one_install_invite";

    /**
     * (是否是已注册用户)
     */
    public static final String USER_IS_REGISTER = "user_is_register";

    /**
     * (用户id)
     */
    public static final String USER_ID = "user_id";

    //用户手机号
    public static final String USER_PHONE = "user_phone";

    //用户头像
    public static final String USER_AVATAR_URL = "user_avatar_url";

    //用户达人名称
    public static final String USER_TALENT_NAME = "user_talent_name";

    //用户是否已实名
    public static final String USER_IS_REAL_NAME = "user_is_real_name";

    //用户是否已设置密码
    public static final String USER_IS_SET_PASSWORD = "user_is_set_password";

    //用户会话ID
    public static final String USER_SESSION_ID = "user_session_id";

    //用户我的邀请码
    public static final String USER_INVITE_CODE = "user_invite_code";

    //邀请落地页
    public static final String USER_INVITE_PAGE = "user_invite_page";

    //开屏广告显示时间
    public static final String SPLASH_AD_TIME = "splash_ad_time";

}
