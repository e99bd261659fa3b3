/*
 * Holds static references shared by the module and starts its initialisation from any context by
 * keeping that context's application and passing it, with the config, to MhxqInitApplication.
 */
package com.dalvoza.video;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalvoza.video.mvvm.MhxqInitApplication;
import com.dalvoza.video.mvvm.MhxqSdkConfig;

/**
 * Global state of the drama module: the context and application it runs in and a main-thread
 * handler.
 */
public class MhxqLibCore {

    public static Context mContext;

    public static Application mApplication;

    /**
     * Bound to the main looper at class load, so posts run on the main thread whichever thread
     * calls.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Keeps the application of the given context, then runs the module's init with the config.
     */
    public static void defaultInit(Context context, MhxqSdkConfig config) {
        mApplication = (Application) context.getApplicationContext();
        MhxqInitApplication.Companion.init(mApplication, config);
    }
}
