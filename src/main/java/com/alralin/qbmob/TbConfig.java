/*
 * Static app id and ad slot ids for splash, interstitial and rewarded video ads, preset to
 * placeholder strings until configured.
 */
package com.alralin.qbmob;

public class TbConfig {

    /**
     * appId
     * 请根据实际情况配置
     */
    public static String appId = "YOUR_APP_ID";
    /**
     * 开屏广告位ID
     * 请根据实际情况配置
     */
    public static String splashCodeId = "YOUR_SPLASH_CODE_ID";
    /**
     * 插屏广告位ID
     * 请根据实际情况配置
     */
    public static String interactionCodeId = "YOUR_INTERACTION_CODE_ID";
    /**
     * 激励视频广告位ID
     * 请根据实际情况配置
     */
    public static String rewardVideoCodeId = "YOUR_REWARD_VIDEO_CODE_ID";
}
