/*
 * Answers questions about the running app through the ActivityManager and PackageManager, using
 * LibCore.mContext as the context for every call except the installed-app check, which takes its
 * own Context. The process checks walk the running-process list: one matches the package name with
 * foreground importance, the other matches this process's pid. The main-process test compares the
 * name found for that pid with the package name.
 */
package com.calrolix.lib_core.util

import android.app.ActivityManager
import android.content.Context
import com.calrolix.lib_core.LibCore

object AppUtil {

    /**
     * APP是否处在可以交互
     */
    fun isAppOnForeground(): Boolean {
        val activityManager: ActivityManager? = (LibCore.mContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
        val packageName = LibCore.mContext.getPackageName()
        // A missing ActivityManager or a null process list counts as not being in the foreground.
        val appProcesses = activityManager?.getRunningAppProcesses() ?: return false
        for (appProcess in appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName == packageName && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true
            }
        }
        return false
    }

    /**
     * App当前进程
     */
    fun getCurProcessName(): String {
        val pid = android.os.Process.myPid()
        val activityManager = LibCore.mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (activityManager != null) {
            // If no entry has this pid, the loop ends and an empty string is returned, so
            // isOnMainProcess then yields false.
            for (appProcess in activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName
                }
            }
        }
        return ""
    }

    /**
     * 是否主进程 App包名，跟当前进程相同，就是主进程
     */
    fun isOnMainProcess(): Boolean {
        return android.text.TextUtils.equals(LibCore.mContext.packageName, getCurProcessName())
    }


    /**
     * 检测应用是否安装
     */
    fun checkAppInstalled(context: Context, packageName: String?): Boolean {
        if (packageName == null
            || packageName.isEmpty()
        ) {
            return false
        }
        val packageInfoList =
            context.packageManager.getInstalledPackages(0)
        if (packageInfoList.isEmpty()) {
            return false
        }
        for (item in packageInfoList) {
            if (packageName == item.packageName) {
                return true
            }
        }
        return false
    }

}
