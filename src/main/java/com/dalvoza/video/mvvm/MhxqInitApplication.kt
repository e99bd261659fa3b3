/*
 * Prepares the library once from a host context and config. It stores the context, starts MMKV and
 * the UI helper, saves the config and sets up Fresco with downsampling, then starts the ad SDK.
 * The ad SDK reports back on success and on failure alike, and that callback starts the
 * short-drama media SDK.
 */
package com.dalvoza.video.mvvm

import android.content.Context
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.dalvoza.video.MhxqLibCore
import com.dalvoza.video.common.MainThread
import com.dalvoza.video.mvvm.ad_video.MhxqAdSDKHelper
import com.dalvoza.video.mvvm.ui.csj.MediaInitHelper
import com.dalvoza.video.storage.LocalCacheUtil
import com.dalvoza.video.utils.LogUtil
import com.dalvoza.video.utils.UIUtils
import com.tencent.mmkv.MMKV

class MhxqInitApplication {

    companion object {

        fun initSdk() {
            //初始化穿山甲SDK
            initCsjSDK {
                LogUtil.e("请求--初始化穿山甲")
                // initDP runs only when the ad SDK callback arrives on the main thread; on any
                // other thread nothing here starts the media SDK.
                if (MainThread.isMainThread()) {
                    initDP()
                }
            }
        }


        //初始化穿山甲SDK
        private fun initCsjSDK(callback: () -> Unit) {
            // A null app id from the stored config is passed to the ad SDK as an empty string.
            MhxqAdSDKHelper.init(
                MhxqLibCore.mContext, PublicConstant.mhxqSdkQmylCsjAppId ?: "",
                callback
            )
        }

        //初始化DramaPlus - 穿山甲短剧SDK
        fun initDP() {
            // When no application has been set, the media SDK is skipped without any error.
            if (MhxqLibCore.mApplication != null) {
                MediaInitHelper.init(MhxqLibCore.mApplication)
            }
        }

        fun init(context: Context, config: MhxqSdkConfig) {
            MhxqLibCore.mContext = context
            MMKV.initialize(context)
            UIUtils.init(
                context,
                Thread.currentThread().id,
                MhxqLibCore.mainHandler
            )

            // This must come before initSdk, because PublicConstant reads configInfo into its
            // companion fields when it is first accessed.
            LocalCacheUtil.configInfo = config
            val pipelineConfig = ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .build()

            Fresco.initialize(context, pipelineConfig)

            initSdk()
        }
    }
}
