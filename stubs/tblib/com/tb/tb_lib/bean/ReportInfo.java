// Stand-in for com.tb.tb_lib.bean.ReportInfo of the Tb ad SDK (not served here): one ad event to
// report to the SDK's server.
package com.tb.tb_lib.bean;

import android.app.Activity;

public class ReportInfo {
    private Activity activity;
    private String positionId, eventType, message, requestId, remark, userId, extra, tag;
    private int sdkId;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setSdkId(int sdkId) {
        this.sdkId = sdkId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
