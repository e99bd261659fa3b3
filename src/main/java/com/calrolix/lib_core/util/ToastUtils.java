/*
 * Wrappers that show Toasty toasts through the shared LibCore.mContext. error and show route to
 * normal(String), which drops empty messages and returns early whenever
 * DoubleCLickUtils.isFastDoubleClick(2000L) is true. success, info and warning pass duration 0 and
 * ask for the icon.
 */
package com.calrolix.lib_core.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.calrolix.lib_core.LibCore;

import es.dmoral.toasty.Toasty;

public class ToastUtils {

    public static void error(String msg) {
        normal(msg);
    }

    public static void error(int msgId) {
        normal(msgId);
    }

    public static void test() {
        Toasty.success(LibCore.mContext, "功能还在开发中", 0, true).show();
    }

    public static void success(String msg) {
        Toasty.success(LibCore.mContext, msg, 0, true).show();
    }

    public static void success(int msgId) {
        Toasty.success(LibCore.mContext, msgId, 0, true).show();
    }

    public static void info(String msg) {
        Toasty.info(LibCore.mContext, msg, 0, true).show();
    }

    public static void warning(String msg) {
        Toasty.warning(LibCore.mContext, msg, 0, true).show();
    }

    public static void normal(String msg) {
        // The throttle check runs before the empty check, and normal(int) skips both, so
        // resource-id toasts are never throttled.
        if (DoubleCLickUtils.isFastDoubleClick(2000L)) {
            return;
        }
        if (!TextUtils.isEmpty(msg))
            Toasty.normal(LibCore.mContext, msg).show();
    }

    public static void show(String msg) {
        normal(msg);
    }

    public static void normal(int msgId) {
        Toasty.normal(LibCore.mContext, msgId).show();
    }
    public static void custom(String msg, Drawable icon, int duration) {
    }

}
