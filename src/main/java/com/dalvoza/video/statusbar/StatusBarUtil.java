/*
 * Static window helpers that BaseConfigActivity calls in order: make the bar transparent with
 * content laid out beneath it, pick dark or light icons, then paint a bar colour.
 */
package com.dalvoza.video.statusbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Status bar height in pixels, 0 when the system gives none.
     */
    @SuppressLint({"InternalInsetResource", "DiscouragedApi"})
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such system resource exists, hence the 0 result.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Content drawn under a transparent status bar.
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // ORs into the current flags so earlier settings, such as the light status bar flag, are
        // kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Dark status bar icons and text when dark is true, light ones otherwise.
     */
    public static void setStatusBarDarkTheme(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int ui = decor.getSystemUiVisibility();
        // The LIGHT_STATUS_BAR flag gives dark icons; clearing only that bit leaves the other
        // visibility flags alone.
        ui = dark ? ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : ui & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(ui);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // Overrides the transparent colour from setTranslucentStatus while the layout-under-bar
        // flags stay set.
        activity.getWindow().setStatusBarColor(color);
    }
}
