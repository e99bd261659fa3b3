/*
 * Initializes the ad SDK with the given app id and starts it. The callback runs after success and
 * also after failure, so the caller's follow-up always runs. A failure is only logged.
 */
package com.dalvoza.video.mvvm.ad_video

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.dalvoza.video.utils.LogUtil

object MhxqAdSDKHelper {

    const val TAG = "AdSDKHelper"

    fun init(context: Context, siteId: String, callback: () -> Unit) {
        initAdSdk(context, siteId, callback)
    }

    //初始化穿山甲SDK
    private fun initAdSdk(context: Context, siteId: String, callback: () -> Unit) {
        // init must come before start, which depends on the config set here.
        TTAdSdk.init(context, TTAdConfig.Builder().appId(siteId).build())
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                callback()
            }

            override fun fail(code: Int, msg: String) {
                LogUtil.e("$TAG 穿山甲初始化失败: $code $msg")
                callback()
            }
        })
    }
}
