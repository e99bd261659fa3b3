/*
 * Holds the app Context in a process-wide singleton so version code and name can be read from the
 * app's own package info. Two static helpers also query ActivityManager to report the front
 * process.
 */
package com.alralin.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * app辅助管理工具
 */
public class AppHelper {

    /**
     * Must be set through setContext before either version method runs, because both dereference
     * it and would throw NullPointerException while it is null.
     */
    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * 禁止外部实例化
     */
    private AppHelper() {

    }

    private static AppHelper instance;

    /**
     * Creates the single instance on its first call and then returns that same object.
     */
    public static AppHelper getInstance() {
        if (instance == null) {
            synchronized (AppHelper.class) {
                instance = new AppHelper();
            }
        }
        return instance;
    }

    /**
     * Reads PackageInfo for this app's own package name with no extra flags, and passes
     * NameNotFoundException on to the caller.
     */
    public int getAppVrsionCode() throws PackageManager.NameNotFoundException {

        PackageInfo info = mContext.getPackageManager().getPackageInfo(
                mContext.getPackageName(), 0);
        return info.versionCode;


    }

    public String getAppVersionName() throws PackageManager.NameNotFoundException {

        PackageInfo info = mContext.getPackageManager().getPackageInfo(
                mContext.getPackageName(), 0);
        return info.versionName;


    }

    /**
     * 判定该apk是否处于最前台
     */
    public static boolean isForefront(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Only the first entry of the running-process list is checked. It counts as front when its
        // process name equals this package name, and an empty list makes get(0) throw.
        ActivityManager.RunningAppProcessInfo currentInfo = am.getRunningAppProcesses().get(0);

        if (currentInfo.processName.equals(context.getPackageName())) {
            return true;
        }

        return false;

    }

    /**
     * 当前最前台的app包名
     */
    public static String getForefrontPackage(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.RunningAppProcessInfo currentInfo = am.getRunningAppProcesses().get(0);

        return currentInfo.processName;

    }

}
