/*
 * Reads the app's own package info from the package manager, with flags 0 since no extra details
 * are needed for the version name.
 */
package com.calrolix.lib_core.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    /** The installed version name, or null when the package can't be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
