package com.calrolix.lib_core.constant

import com.calrolix.lib_core.config.AppConfig

/**
 * 域名配置
 */
class BaseUrlConstant {
    companion object {
        /** JVM property that points the app's servers at one host, e.g. http://127.0.0.1:8080. */
        const val API_HOST = "api.host"

        /** [url] with its scheme and host replaced by the [API_HOST] setting; unchanged while it is unset. */
        @JvmStatic
        fun host(url: String): String =
            System.getProperty(API_HOST)?.let { url.replaceFirst(Regex("^https?://[^/]+"), it.trimEnd('/')) } ?: url

        /**
         * Read on every call, so a change to AppConfig.isDebug takes effect on the next call.
         */
        fun baseApiUrl(): String {
            return if (AppConfig.isDebug) {
                host("https://api.example/")
            } else {
                host("https://api.example/")
            }
        }

        fun baseResUrl(): String {
            return if (AppConfig.isDebug) {
                host("https://res-api.example/res/")
            } else {
                host("https://res-api.example/res/")
            }
        }

        /**
         * Only this host changes with AppConfig.isDebug; callers get the test host in debug
         * builds.
         */
        fun baseMhxqApiUrl(): String {
            return if (AppConfig.isDebug) {
                host("https://h5-test.example/")
            } else {
                host("https://applet.example/")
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
