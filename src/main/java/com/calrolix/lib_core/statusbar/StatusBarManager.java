/*
 * One call for screens that draw under a transparent status bar: it makes the bar see-through,
 * then sets the icon shade.
 */
package com.calrolix.lib_core.statusbar;

import android.app.Activity;

public final class StatusBarManager {
    private StatusBarManager() {
    }

    /** A transparent status bar with dark icons when isDarkMode is true, light ones otherwise. */
    public static void setStatusBar(Activity activity, boolean isDarkMode) {
        StatusBarUtil.setTranslucentStatus(activity);
        StatusBarUtil.setStatusBarDarkTheme(activity, isDarkMode);
    }
}
