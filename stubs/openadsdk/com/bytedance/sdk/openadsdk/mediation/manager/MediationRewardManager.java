package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * Stand-in for the mediation side of a Pangle/CSJ reward video: the shown ad's eCPM info (the
 * stand-in network itself) and its release.
 */
public class MediationRewardManager {

    private final MediationAdEcpmInfo showEcpm = new MediationAdEcpmInfo();

    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    /**
     * Empty here, while the real manager releases the loaded mediation ad.
     */
    public void destroy() {
    }
}
