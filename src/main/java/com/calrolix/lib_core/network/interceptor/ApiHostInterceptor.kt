/*
 * Reads the target from system properties on every request, so setting or clearing it takes effect
 * on the next call without rebuilding the client.
 */
package com.calrolix.lib_core.network.interceptor

import com.calrolix.lib_core.constant.BaseUrlConstant
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends a request for one of the hosts the code names to the host of the
 * [BaseUrlConstant.API_HOST] setting, while it is set. Absolute URLs in Retrofit annotations
 * (getCdnUrl, the module's url.txt) cannot read the setting, so they are redirected here.
 */
class ApiHostInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // toHttpUrlOrNull needs a full URL with a scheme; a bare host or a malformed value gives
        // null and leaves the request unchanged.
        val to = System.getProperty(BaseUrlConstant.API_HOST)?.toHttpUrlOrNull()
        // Hosts must match exactly, so a subdomain of a listed host is not redirected.
        if (to == null || request.url.host !in HOSTS) {
            return chain.proceed(request)
        }
        // Path and query are kept, and the port comes from the target, which is its scheme's
        // default when none is given; e.g. an http target without a port sends to port 80.
        val url = request.url.newBuilder().scheme(to.scheme).host(to.host).port(to.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        /** The API hosts of BaseUrlConstant (app, lib_core and module) and of absolute URLs in ApiService. */
        val HOSTS = setOf(
            "api.example", "res-api.example", "h5-test.example", "applet.example",
            "h5-test.app.example", "applet.app.example", "res-test.app.example", "res-api.app.example",
            "api.cdn-service.example", "applet.video-service.example", "config.example"
        )
    }
}
