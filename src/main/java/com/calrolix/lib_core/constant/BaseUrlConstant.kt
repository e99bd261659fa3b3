package com.calrolix.lib_core.constant

import com.calrolix.lib_core.config.AppConfig

/**
 * 域名配置
 */
class BaseUrlConstant {
    companion object {
        /**
         * Read on every call, so a change to AppConfig.isDebug takes effect on the next call.
         */
        fun baseApiUrl(): String {
            return if (AppConfig.isDebug) {
                "https://api.example/"
            } else {
                "https://api.example/"
            }
        }

        fun baseResUrl(): String {
            return if (AppConfig.isDebug) {
                "https://res-api.example/res/"
            } else {
                "https://res-api.example/res/"
            }
        }

        /**
         * Only this host changes with AppConfig.isDebug; callers get the test host in debug
         * builds.
         */
        fun baseMhxqApiUrl(): String {
            return if (AppConfig.isDebug) {
                "https://h5-test.example/"
            } else {
                "https://applet.example/"
            }
        }

        fun baseMhxqAgentCode(): String {
            return if (AppConfig.isDebug) {
                "AGENT_CODE_PLACEHOLDER"
            } else {
                "AGENT_CODE_PLACEHOLDER"
            }
        }
    }


}
