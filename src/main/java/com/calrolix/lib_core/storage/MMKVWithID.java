/*
 * Names of the separate MMKV store ids the app can open with MMKV.mmkvWithID.
 */
package com.calrolix.lib_core.storage;

public class MMKVWithID {
    //缓存WithID
    public static final String Local_Cache = "Local_Cache";

    //获取Token数据WithID
    public static final String Login_Token = "Login_Token";

    //获取登录体WithID
    public static final String Login_Cache = "Login_Cache";

    //获取APP设置WithID
    public static final String App_Language = "App_Language";

    //存储用户信息WithID
    public static final String User_Info = "User_Info";
}
