/*
 * Adds a fixed set of headers to every outgoing OkHttp request and then passes the rebuilt request
 * down the chain. The companion object supplies the per-call values: the stored token, the app
 * version name and a device UUID, all read from lib_core utilities using LibCore.mContext. Only
 * the stored token changes between calls; the other values are fixed strings or app and device
 * information.
 */
package com.alralin.mvvm.network.app

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.util.AppInfoUtils
import com.calrolix.lib_core.util.DeviceUtils
import com.calrolix.lib_core.util.TokenUtils
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        HeaderInterceptor?.let {
            // The sessionId and token headers both come from token(), so they always carry the
            // same value.
            builder.addHeader("sessionId", HeaderInterceptor.token())
            builder.addHeader("os", OS);
            builder.addHeader("version", version());
            builder.addHeader("clientType", "mfApp");
            builder.addHeader("device-type", "android");
            builder.addHeader("token", token());
            builder.addHeader("Accept-Language", "en");
        }

        // This check only shows a toast. The request is still sent, so any connection failure
        // surfaces from chain.proceed.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("Network disconnected")
        }

        val newReq = builder.build()
        return chain.proceed(newReq);
    }

    private fun testToken(): String = "TEST_TOKEN_PLACEHOLDER"

    companion object {
        const val OS = "android";

        @JvmStatic
        fun token(): String {
            // A missing token becomes an empty string, so the sessionId and token headers are
            // still sent, just with empty values.
            return TokenUtils.getToken() ?: ""
        }

        @JvmStatic
        fun version(): String {
            // toString() turns whatever getVersionName returns into the header text.
            return AppInfoUtils.getVersionName(LibCore.mContext).toString()
        }

        @JvmStatic
        fun getUUid(): String {
            return DeviceUtils.getOrCreateUUid(LibCore.mContext)
        }
    }


}
