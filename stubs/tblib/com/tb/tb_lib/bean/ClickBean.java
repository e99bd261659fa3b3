// Stand-in for com.tb.tb_lib.bean.ClickBean of the Tb ad SDK (not served here): one ad event to
// report to the SDK's server, in the form of the newer reporter.
package com.tb.tb_lib.bean;

import android.app.Activity;

public class ClickBean {
    private Activity activity;
    private String positionId, eventType, errorInfo, channelPackage, extInfo, extData, sdkPositionId, remark;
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

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setChannelPackage(String channelPackage) {
        this.channelPackage = channelPackage;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public void setSdkPositionId(String sdkPositionId) {
        this.sdkPositionId = sdkPositionId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
