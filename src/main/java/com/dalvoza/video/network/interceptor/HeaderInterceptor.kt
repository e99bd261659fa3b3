/*
 * Adds session, platform, app version and client type headers to each outgoing OkHttp request
 * before passing it down the chain. The companion helpers supply the version from the app context
 * and the session token from TokenUtils. The connectivity check only shows a toast and does not
 * stop the request.
 */
package com.dalvoza.video.network.interceptor

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalvoza.video.MhxqLibCore
import com.dalvoza.video.network.TokenUtils
import com.dalvoza.video.utils.AppInfoUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    companion object {
        const val OS = "android"

        @JvmStatic
        fun version(): String = AppInfoUtils.getVersionName(MhxqLibCore.mContext).toString()

        @JvmStatic
        fun token(): String = TokenUtils.getToken() ?: ""
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder: Request.Builder = chain.request().newBuilder()
        // addHeader appends, so a header already on the original request gets a second value
        // rather than being replaced.
        builder.addHeader("sessionId", token())
        builder.addHeader("os", OS)
        builder.addHeader("version", version())
        builder.addHeader("clientType", "mfApp")
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("Network disconnected")
        }
        return chain.proceed(builder.build())
    }
}
