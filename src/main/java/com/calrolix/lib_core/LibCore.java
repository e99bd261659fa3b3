/*
 * Holds process-wide state for the library. init stores the application as both mContext and
 * mApplication, sets up MMKV storage, and starts Fresco with downsampling enabled. A separately
 * registered callback lets other code route video and live-room navigation requests.
 */
package com.calrolix.lib_core;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.tencent.mmkv.MMKV;

public class LibCore {

    /**
     * Null until setCallBackFunction is called, and each later call replaces the earlier callback.
     */
    public static CallBack cbFunction;

    /**
     * 初始化 MMKV 和 Fresco，并保存全局 application
     */
    public static void init(Application application) {
        //初始化MMKV
        MMKV.initialize(application);
        mContext = application;
        mApplication = application;
        ImagePipelineConfig configOne = ImagePipelineConfig.newBuilder(application)
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(application, configOne);
    }

    public static Context mContext;

    public static Application mApplication;

    public static void setCallBackFunction(CallBack callBackFunction) {
        cbFunction = callBackFunction;
    }

    public interface CallBack {
        //跳视频详情
        void toVideo(String data);

        //跳直播详情
        void toLiveRoom(String data);
    }
}
