/*
 * Adds a smaller header set than the app interceptor: os, sessionId, version and clientType, with
 * no device-type, token or Accept-Language headers. The session value comes from the separate Mhxq
 * token in TokenUtils. It then forwards the rebuilt request. A missing connection only triggers a
 * toast, and the request still proceeds.
 */
package com.alralin.mvvm.network.mhxq

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.util.AppInfoUtils
import com.calrolix.lib_core.util.TokenUtils
import okhttp3.Interceptor
import okhttp3.Response

class MhxqHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        MhxqHeaderInterceptor?.let {
            builder.addHeader("os", OS);
            // The session value comes from getMhxqToken, not from the token used by the app
            // interceptor.
            builder.addHeader("sessionId", MhxqHeaderInterceptor.token())
            builder.addHeader("version", version());
            builder.addHeader("clientType", "mfApp");
        }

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
            // A null token is sent as an empty sessionId header instead of dropping the header.
            return TokenUtils.getMhxqToken()?:""
        }

        @JvmStatic
        fun version(): String {
            return AppInfoUtils.getVersionName(LibCore.mContext).toString()
        }
    }


}
