package com.dalvoza.video.constant

import com.dalvoza.video.config.AppConfig

class BaseUrlConstant {
    companion object {
        /** [url] on the host of the JVM property api.host (as lib_core's BaseUrlConstant); unchanged while it is unset. */
        private fun host(url: String): String =
            System.getProperty("api.host")?.let { url.replaceFirst(Regex("^https?://[^/]+"), it.trimEnd('/')) } ?: url

        //debug base url
        private const val debugUrl = "https://h5-test.app.example/"

        //release base url
        private const val releaseUrl = "https://applet.app.example/"

        /**
         * The URL is chosen on every call from AppConfig.isDebug, so callers should not cache it
         * across a config change.
         */
        fun baseUrl():String = host(if (AppConfig.isDebug) debugUrl else releaseUrl)

        fun getUrlRes() = host(if (AppConfig.isDebug) "https://res-test.app.example/res/" else "https://res-api.app.example/res/")
    }
}
