/*
 * These setters drop their arguments, listeners included, and return this, while the SDK's params
 * keep them for the widget they configure.
 */
package com.bytedance.sdk.dp;

import android.view.View;

/**
 * Stand-in for the settings of the drama content SDK's short-video feed widget; the stand-in's
 * plain widget shows none of them.
 */
public class DPWidgetDrawParams {

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams adOffset(int adOffset) { return this; }
    public DPWidgetDrawParams drawContentType(int type) { return this; }
    public DPWidgetDrawParams drawChannelType(int type) { return this; }
    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener onClose) { return this; }
    public DPWidgetDrawParams hideChannelName(boolean hide) { return this; }
    public DPWidgetDrawParams hideDramaInfo(boolean hide) { return this; }
    public DPWidgetDrawParams hideFollow(boolean hide) { return this; }
    public DPWidgetDrawParams hideDramaEnter(boolean hide) { return this; }
    public DPWidgetDrawParams dramaDetailConfig(DPDramaDetailConfig config) { return this; }
    public DPWidgetDrawParams listener(IDPDrawListener listener) { return this; }
    public DPWidgetDrawParams adListener(IDPAdListener listener) { return this; }
}
