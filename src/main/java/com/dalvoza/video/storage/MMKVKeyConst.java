/*
 * Key names under which values are written in an MMKV store. MMKVUtil and UserInfoUtil read
 * USERINFO, UUID and Search_History from here.
 */
package com.dalvoza.video.storage;

/**
 * Constants only; changing a value leaves data saved under the old key unreachable.
 */
public class MMKVKeyConst {

    /**
     * key for 是否第一次安装
     */
    public static final String IS_First_Install = "is_first_install";
    /**
     * Cdn_Url
     */
    public static final String Cdn_Url ="playlet_sdk_cdn_url";
    /**
     * Mhxq_Api_Url
     */
    public static final String Mhxq_Api_Url ="playlet_sdk_api_url";

    /**
     * USERINFO
     */
    public static final String USERINFO ="playlet_sdk_userinfo";

    /**
     * Login Token
     */
    public static final String LOGIN_TOKEN = "Playlet_Sdk_LOGIN_TOKEN";

    /**
     * Login Token Time
     */
    public static final String LOGIN_TOKEN_TIME = "Playlet_Sdk_LOGIN_TOKEN_TIME";

    /**
     * Login user info
     */
    public static final String USERLOGININFO = "user_login_info";

    /**
     * config
     */
    public static final String Sdk_Config = "playlet_sdk_config";

    /**
     * uuid
     */
    public static final String UUID = "playlet_sdk_uuid";

    /**
     * search history
     */
    public static final String Search_History = "playlet_search_history";

}
