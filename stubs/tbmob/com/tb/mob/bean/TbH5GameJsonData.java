// Stand-in for com.tb.mob.bean.TbH5GameJsonData of the Tb ad SDK (not served here): the message an
// H5 game page posts to the app (parsed by fastjson): the JavaScript callbacks to answer with and
// the request itself in extraData. "fialed" is the key the page uses.
package com.tb.mob.bean;

public class TbH5GameJsonData {
    private String fialedCallback;
    private String successCallback;
    private String extraData;

    public String getFialedCallback() {
        return fialedCallback;
    }

    public void setFialedCallback(String fialedCallback) {
        this.fialedCallback = fialedCallback;
    }

    public String getSuccessCallback() {
        return successCallback;
    }

    public void setSuccessCallback(String successCallback) {
        this.successCallback = successCallback;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
