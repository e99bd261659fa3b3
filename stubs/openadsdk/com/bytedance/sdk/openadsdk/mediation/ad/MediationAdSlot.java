package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the mediation part of a Pangle/CSJ ad request: extra values per network.
 */
public class MediationAdSlot {
    private final Map<String, Object> extraObjects = new HashMap<>();

    public static class Builder {
        private final MediationAdSlot slot = new MediationAdSlot();

        public Builder setExtraObject(String key, Object value) {
            slot.extraObjects.put(key, value);
            return this;
        }

        public MediationAdSlot build() {
            return slot;
        }
    }
}
