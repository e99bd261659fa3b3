/*
 * Static channel name and version strings, both empty until set.
 */
package com.alralin.qbmob;

public class ChannelNumManage {
    /**
     * 渠道
     * 请根据实际情况配置
     */
    public static String channelNum = "";


    /**
     * 版本号
     * 请根据实际情况配置
     */
    public static String channelVersion = "";
}
