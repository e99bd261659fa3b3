package com.bytedance.sdk.dp;

import android.view.View;

/**
 * Stand-in for the settings of the drama content SDK's episode player (mode, free and locked
 * episodes, listeners); the stand-in's plain widget plays nothing, so it uses none of them.
 */
public class DPDramaDetailConfig {

    public static DPDramaDetailConfig obtain(String mode) {
        return new DPDramaDetailConfig();
    }

    public DPDramaDetailConfig freeSet(int freeSet) { return this; }
    public DPDramaDetailConfig lockSet(int lockSet) { return this; }
    public DPDramaDetailConfig hideMore(boolean hide) { return this; }
    public DPDramaDetailConfig hideLeftTopTips(boolean hide, View.OnClickListener onClick) { return this; }
    public DPDramaDetailConfig infiniteScrollEnabled(boolean enabled) { return this; }
    public DPDramaDetailConfig showCellularToast(boolean show) { return this; }
    public DPDramaDetailConfig listener(IDPDramaListener listener) { return this; }
    public DPDramaDetailConfig adListener(IDPAdListener listener) { return this; }
}
