/*
 * Builds WebViews on the application context and applies the shared settings used by the hybrid
 * pages: JavaScript with auto-opened windows, DOM storage, file access, wide viewport and high
 * render priority.
 */
package com.alralin.webview

import android.content.Context
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView

import com.blankj.utilcode.util.LogUtils
import com.alralin.common.utility.BaseApplication

class WebViewHelper {
    companion object {
        fun createWebView(): WebView {
            return WebView(BaseApplication.instance)
        }

        fun setWebSettings(webView: WebView, context: Context) {
            webView.settings.run {
                cacheMode = WebSettings.LOAD_DEFAULT
                setAppCacheEnabled(true)
                // The user agent is read, logged and written back unchanged.
                val ua: String = userAgentString
                LogUtils.d(ua)
                userAgentString = ua
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                allowFileAccess = true
                domStorageEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Pages loaded over HTTPS will not load HTTP subresources. The setter exists
                    // only from Lollipop onward, which is why the version check is needed.
                    mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    safeBrowsingEnabled = false //是否开启安全模式
                }

                setRenderPriority(WebSettings.RenderPriority.HIGH)
            }
        }
    }

}
