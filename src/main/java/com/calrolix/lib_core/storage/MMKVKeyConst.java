/*
 * String keys under which the app's local MMKV store saves user, login, splash, search and install
 * data; MMKVUtil and UserInfoUtil read and write entries by these names. The string values are
 * what is persisted, so changing one leaves data saved under the old name unreachable.
 */
package com.calrolix.lib_core.storage;

/**
 * Holds only constants; nothing here reads or writes the store itself.
 */
public class MMKVKeyConst {
    //用户信息
    public static final String USER_INFO = "userinfo";
    //token
    public static final String LOGIN_TOKEN = "LOGIN_TOKEN";
    public static final String MHXQ_TOKEN = "MHXQ_TOKEN";
    //token生成时间
    public static final String LOGIN_TOKEN_TIME = "LOGIN_TOKEN_TIME";
    public static final String OAID = "oaid";
    /**
     * UserInfoUtil.setUUID stores System.currentTimeMillis under this key as a long, and logout
     * clears it.
     */
    public static final String UUID = "uuid";
    //播放下集需要倒计时的时间
    public static final String WATCH_WAIT_TIME = "watch_wait_time";
    public static final String IS_First_Install = "is_first_install";
    /**
     * Holds the newest-first, comma-joined list written by MMKVUtil.saveSearchWord, capped at 30
     * entries.
     */
    public static final String Search_History = "search_history";

    //本次开屏广告时间
    public static final String SPLASH_AD_TIME = "splash_ad_time";

    //邀请规则
    public static final String INVITERULES = "inviterules";

    //用户是否注册
    public static final String USER_IS_REGISTER = "user_is_register";

    //用户是否实名
    public static final String USER_IS_REAL_NAME = "user_is_real_name";

    //用户是否设置密码
    public static final String USER_IS_SET_PASSWORD = "user_is_set_password";

    //用户登录信息
    public static final String USER_LOGIN_INFO = "user_login_info";

    //闪屏
    public static final String SPLASH = "splash";

    public static final String PRODUCTSTYLEURL = "productstyleurl";

    //下载隐私协议
    public static final String PRIVACYOLICY = "privacypolicy";

    //帮助配置
    public static final String HELPCONFIG = "help_config";

    //送好运，粉色和灰色两种颜色
    public static final String IS_GRAY_COLOR = "IS_GRAY_COLOR";

    //送好运兑换的碎片
    public static final String DEBRIS_ID = "debris_id";

    // 带入的邮箱
    public static final String EMAIL = "email";

    //带入的盲盒ID
    public static final String BLIND_BOX_ID = "blindBoxId";

    //云信金币币种
    public static final String GOLDCONINS = " goldConins";

    //直播间配置
    public static final String Live_Room_Info = "Live_Room_Info";

    //判断送好运弹框
    public static final String SENDGODD = "sendgood";

    //用户所在地区
    public static final String USER_LOCATION = "user_location";

    //用户M币余额
    public static final String USER_MB_BALANCE = "mb_balance";

    //用户会员状态
    public static final String USER_VIP_STATUS = "vip_status";

    //用户看电影消费折扣（vip）
    public static final String USER_MOVIE_RATE = "movie_ticket_rate";

    //保存Cdn_Url
    public static final String Cdn_Url = "cdn_url";

    //保存Mhxq_Cdn_Url
    public static final String Mhxq_Cdn_Url = "mhxq_cdn_url";

    /**
     * Stored as a long through UserInfoUtil.setOpenInstallDid.
     */
    public static final String OPEN_INSTALL_DID = "open_install_did";
    /**
     * Stored as a string; UserInfoUtil returns "" when it is absent.
     */
    public static final String OPEN_INSTALL_INVITE = "open_install_invite";

}
