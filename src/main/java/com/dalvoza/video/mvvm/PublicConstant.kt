/*
 * Holds fixed request constants and fields copied from the stored SDK config.
 */
package com.dalvoza.video.mvvm

import com.dalvoza.video.storage.LocalCacheUtil

class PublicConstant {

    companion object {
        /**
         * Each config-backed var is read from LocalCacheUtil.configInfo once, when the companion
         * is first accessed. Later changes to configInfo are not seen unless the var is
         * reassigned.
         */
        var mhxqPrivateKey = LocalCacheUtil.configInfo.privateKey

        var mhxqAgentCode = LocalCacheUtil.configInfo.agentCode


        const val ClientType = 2
        const val TenantId = 1
        const val AppId = "h5"
        const val AppID = "YOUR_CSJ_APP_ID"
        const val Platform = "app"
        const val RewardVideoId = "YOUR_REWARD_VIDEO_ID"


        var mhxqSdkAppName = LocalCacheUtil.configInfo.appName
        var mhxqSdkAppPackId = LocalCacheUtil.configInfo.appPackId
        var mhxqSdkPlatform = LocalCacheUtil.configInfo.platform
        var mhxqIdentification = LocalCacheUtil.configInfo.identification

        var mhxqSdkQmylCsjAppId = LocalCacheUtil.configInfo.csjAppId
        var mhxqSdkQmylCsjMediaId = LocalCacheUtil.configInfo.csjMediaId

        const val DefaultUnlockNum = 2
    }

}
