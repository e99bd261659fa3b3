package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Pangle drama content SDK entry (com.bytedance.sdk.dp.DPSdk), which no
 * registry serves: start reports success on the main thread, and its factory answers every drama
 * query with an empty list and builds plain player widgets.
 */
public class DPSdk {

    private static boolean started;
    private static final IDPWidgetFactory FACTORY = new DPWidgetFactory();

    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message);
    }

    /**
     * Stores nothing, and start then succeeds whatever was given, where the real SDK can report
     * failure.
     */
    public static void init(Context context, String settingFile, DPSdkConfig config) {
    }

    public static void start(StartListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            started = true;
            if (listener != null) {
                listener.onStartComplete(true, "success");
            }
        });
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
