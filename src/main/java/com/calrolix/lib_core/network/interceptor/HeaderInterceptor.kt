/*
 * Adds session, OS, version and client-type headers to each request passing through this OkHttp
 * interceptor, then sends the rebuilt request down the chain. When the device reports no
 * connectivity, it shows a short toast but still proceeds, so the failure surfaces from the
 * network call itself. Companion helpers supply the header values and are static for Java callers.
 */
package com.calrolix.lib_core.network.interceptor

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.network.TokenUtils
import com.calrolix.lib_core.util.AppInfoUtils
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class HeaderInterceptor : Interceptor {

    private fun testToken(): String {
        return "TEST_TOKEN_PLACEHOLDER"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // addHeader appends, so a sessionId already on the request stays alongside this one. A
        // missing token yields an empty value.
        builder.addHeader("sessionId", token())
        builder.addHeader("os", OS)
        builder.addHeader("version", version())
        builder.addHeader("clientType", "mfApp")
        
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("Network disconnected")
        }
        
        return chain.proceed(builder.build())
    }

    companion object {
        const val OS = "android"

        @JvmStatic
        fun version(): String {
            return AppInfoUtils.getVersionName(LibCore.mContext).toString()
        }

        @JvmStatic
        fun token(): String {
            val token = TokenUtils.getToken()
            return token ?: ""
        }
    }
}
