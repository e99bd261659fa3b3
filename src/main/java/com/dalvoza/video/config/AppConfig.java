/*
 * Global mutable flags: releaseConfig starts true, isDebug defaults to false.
 */
package com.dalvoza.video.config;

public class AppConfig {

    public static boolean releaseConfig = true;

    //是否为DEBUG模式
    public static boolean isDebug;

}
