package com.bytedance.sdk.dp;

/**
 * Stand-in for the request of the drama content SDK's episode player: which drama, episode and
 * position to open.
 */
public class DPWidgetDramaDetailParams {

    /** The episode to open, from 1. */
    int index = 1;

    public static DPWidgetDramaDetailParams obtain() {
        return new DPWidgetDramaDetailParams();
    }

    public DPWidgetDramaDetailParams detailConfig(DPDramaDetailConfig config) { return this; }
    /**
     * Drama id, config and duration are dropped here; only index is kept.
     */
    public DPWidgetDramaDetailParams id(long dramaId) { return this; }
    public DPWidgetDramaDetailParams index(int index) {
        this.index = index;
        return this;
    }
    public DPWidgetDramaDetailParams currentDuration(int millis) { return this; }
}
