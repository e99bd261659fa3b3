/*
 * Store IDs for MMKV instances; UserInfoUtil opens its store with User_Info.
 */
package com.dalvoza.video.storage;

public class MMKVWithID {

    /**
     * 本地缓存
     */
    public static final String Local_Cache = "Sdk_Local_Cache";

    /**
     * 登录信息
     */
    public static final String Login_Cache = "Sdk_Login_Cache";

    public static final String Login_Token = "Sdk_Login_Token";

    public static final String User_Info = "Sdk_User_Info";
}
