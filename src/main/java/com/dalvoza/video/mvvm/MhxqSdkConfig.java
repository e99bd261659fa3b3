/*
 * Holds nine string settings, read through getters and set either directly with setters or through
 * the nested Builder. The Builder collects values in its own fields through chainable methods, and
 * build copies them all into a fresh config by calling each setter. No field is required or
 * checked, so any setting not given stays null. The setters are public, so a built config can
 * still be changed afterwards.
 */
package com.dalvoza.video.mvvm;

public class MhxqSdkConfig {
    private String privateKey;
    private String appName;
    private String appPackId;
    private String identification;
    private String agentCode;
    private String tenantId;
    private String platform;
    private String csjAppId;
    private String csjMediaId;



    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackId() {
        return appPackId;
    }

    public void setAppPackId(String appPackId) {
        this.appPackId = appPackId;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    public void setCsjAppId(String csjAppId) {
        this.csjAppId = csjAppId;
    }

    public String getCsjMediaId() {
        return csjMediaId;
    }

    public void setCsjMediaId(String csjMediaId) {
        this.csjMediaId = csjMediaId;
    }

    /**
     * Mirrors the config's nine fields. Each method overwrites its field and returns the same
     * builder, so calls can be chained in any order, and a repeated call keeps only the last
     * value.
     */
    public static class Builder {
        private String privateKey;
        private String appName;
        private String appPackId;
        private String identification;
        private String agentCode;
        private String tenantId;
        private String platform;
        private String csjAppId;
        private String csjMediaId;


        public Builder privateKey(String privateKey) {
            this.privateKey = privateKey;
            return this;
        }
        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }
        public Builder appPackId(String appPackId) {
            this.appPackId = appPackId;
            return this;
        }
        public Builder identification(String identification) {
            this.identification = identification;
            return this;
        }
        public Builder agentCode(String agentCode) {
            this.agentCode = agentCode;
            return this;
        }
        public Builder tenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }

        public Builder platform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder csjAppId(String csjAppId) {
            this.csjAppId = csjAppId;
            return this;
        }

        public Builder csjMediaId(String csjMediaId) {
            this.csjMediaId = csjMediaId;
            return this;
        }


        /**
         * Each call creates a new config from the builder's current values, so one builder can
         * produce several configs, and later builder changes do not alter configs already built. A
         * field added to both classes must also be copied here, or built configs leave it null.
         */
        public MhxqSdkConfig build() {
            // The class declares no constructor, so this uses the implicit public one, which code
            // outside the Builder can call as well.
            MhxqSdkConfig mhxqSdkConfig = new MhxqSdkConfig();
            mhxqSdkConfig.setPrivateKey(privateKey);
            mhxqSdkConfig.setAppName(appName);
            mhxqSdkConfig.setAppPackId(appPackId);
            mhxqSdkConfig.setIdentification(identification);
            mhxqSdkConfig.setAgentCode(agentCode);
            mhxqSdkConfig.setTenantId(tenantId);
            mhxqSdkConfig.setPlatform(platform);
            mhxqSdkConfig.setCsjAppId(csjAppId);
            mhxqSdkConfig.setCsjMediaId(csjMediaId);
            return mhxqSdkConfig;
        }
    }
}
