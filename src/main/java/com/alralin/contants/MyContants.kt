/*
 * Re-exports two base URLs from lib_core's BaseUrlConstant for app code; neither is cached in this
 * class.
 */
package com.alralin.contants

import com.calrolix.lib_core.constant.BaseUrlConstant

class MyContants {
    companion object {
        /** The app's API base URL, read on every use so the api.host setting reaches it. */
        val urlBase: String get() = BaseUrlConstant.baseApiUrl()

        /** Base of the relative resource paths (covers, images) that the server returns. */
        val urlRes: String get() = BaseUrlConstant.baseResUrl()
    }
}
