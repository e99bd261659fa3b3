// Stand-in for com.tb.mob.config.TbSaasConfig of the Tb ad SDK (not served here): which SaaS page
// module group to open, for which user.
package com.tb.mob.config;

public class TbSaasConfig {
    private final String mModuleGroupId;
    private final String mUserId;

    public TbSaasConfig(String moduleGroupId, String userId) {
        mModuleGroupId = moduleGroupId;
        mUserId = userId;
    }

    public String getModuleGroupId() {
        return mModuleGroupId;
    }

    public String getUserId() {
        return mUserId;
    }
}
