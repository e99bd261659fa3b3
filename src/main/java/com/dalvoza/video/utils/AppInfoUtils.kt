/*
 * Reads the app's own package name, and the version name that the package manager records for that
 * package, both through the given context.
 */
package com.dalvoza.video.utils

import android.content.Context
import android.content.pm.PackageManager

object AppInfoUtils {

    @JvmStatic
    fun getAppPackageName(context: Context): String = context.packageName

    /**
     * Null when the package has none or can't be read.
     */
    @JvmStatic
    fun getVersionName(context: Context): String? = try {
        // Flags 0 asks for no extra package details, since only versionName is read.
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
