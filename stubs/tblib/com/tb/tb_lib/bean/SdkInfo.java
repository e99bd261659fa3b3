// Stand-in for com.tb.tb_lib.bean.SdkInfo of the Tb ad SDK (not served here): an ad SDK to
// initialise and its state.
package com.tb.tb_lib.bean;

public class SdkInfo {
    private int state;
    private String appId;

    public void setState(int state) {
        this.state = state;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
