package com.dalvoza.video.constant

import com.dalvoza.video.config.AppConfig
import com.calrolix.lib_core.constant.BaseUrlConstant.Companion.host

class BaseUrlConstant {
    companion object {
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
