/*
 * Holds in static fields the context, main thread id and handler that init receives. Each call to
 * init replaces all three at once.
 */
package com.dalvoza.video.utils;

import android.content.Context;
import android.os.Handler;

/**
 * Keeps the context, main thread id and main handler that the module was started with.
 */
public class UIUtils {

    private static Context context;
    private static long mainThreadId;
    private static Handler handler;

    public static void init(Context context, long mainThreadId, Handler handler) {
        UIUtils.context = context;
        UIUtils.mainThreadId = mainThreadId;
        UIUtils.handler = handler;
    }
}
