package com.dalvoza.video.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoUtils {

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Null when the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
