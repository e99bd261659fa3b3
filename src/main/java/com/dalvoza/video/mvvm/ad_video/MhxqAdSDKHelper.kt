package com.dalvoza.video.mvvm.ad_video

import android.content.Context

object MhxqAdSDKHelper {

    const val TAG = "AdSDKHelper"

    /**
     * The callback is handed straight to initAdSdk; the caller relies on it to start DramaPlus.
     */
    fun init(context: Context, siteId: String, callback: () -> Unit) {
        initAdSdk(context, siteId, callback)
    }

    //初始化穿山甲SDK
    private fun initAdSdk(context: Context, siteId: String, callback: () -> Unit) {


    }
}
