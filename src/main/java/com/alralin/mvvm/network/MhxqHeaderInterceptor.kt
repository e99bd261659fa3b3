/*
 * Adds session, platform, app version and client type headers to each request passing through this
 * OkHttp interceptor, then hands it on down the chain. Header values are read on every call
 * through the companion helpers, so a changed token applies to the next request.
 */
package com.alralin.mvvm.network

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.network.TokenUtils
import com.calrolix.lib_core.util.AppInfoUtils
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class MhxqHeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // Sends an empty sessionId when no token is stored.
        builder.addHeader("sessionId", token())
        builder.addHeader("os", OS)
        builder.addHeader("version", version())
        builder.addHeader("clientType", "mfApp")
        if (!NetworkUtils.isConnected()) {
            // Only warns; the request still proceeds and may fail.
            ToastUtils.showShort("Network disconnected")
        }
        return chain.proceed(builder.build())
    }

    private fun testToken(): String {
        return "YOUR_TEST_TOKEN"
    }

    companion object {
        const val OS = "android"

        @JvmStatic
        fun version(): String {
            return AppInfoUtils.getVersionName(LibCore.mContext).toString()
        }

        @JvmStatic
        fun token(): String {
            return TokenUtils.getMhxqToken() ?: ""
        }
    }
}
