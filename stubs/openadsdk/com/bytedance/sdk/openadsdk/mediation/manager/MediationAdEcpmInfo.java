package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * Stand-in for the eCPM report of a shown Pangle/CSJ mediation ad; the stand-in ad comes from
 * no network, so every field is empty.
 */
public class MediationAdEcpmInfo {
    public String getSdkName() { return ""; }
    public String getCustomSdkName() { return ""; }
    public String getSlotId() { return ""; }
    public String getEcpm() { return ""; }
    public int getReqBiddingType() { return 0; }
    public String getErrorMsg() { return ""; }
    public String getRequestId() { return ""; }
    public String getRitType() { return ""; }
    public String getAbTestId() { return ""; }
    public String getScenarioId() { return ""; }
    public String getSegmentId() { return ""; }
    public String getChannel() { return ""; }
    public String getSubChannel() { return ""; }
    public String getCustomData() { return ""; }
}
