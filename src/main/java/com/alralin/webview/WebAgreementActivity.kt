/*
 * Shows a web page under the screen's title bar. The companion puts the url under "data" and the
 * title under "title", and initView reads the same keys back, so the two sides must match.
 * startAgreement maps an index to one of the fixed agreement urls before opening it.
 */
package com.alralin.webview

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import com.calrolix.lib_core.base.activity.BaseConfigActivity
import com.belretix.ylde.R
import com.alralin.contants.H5Contants

/**
 * 协议页：用户协议、隐私政策、预约服务协议，或按链接打开的协议，标题栏下的网页
 */
class WebAgreementActivity : BaseConfigActivity() {

    companion object {
        /** index 0 is the user agreement, 1 the privacy policy, 2 the pre-sale service agreement. */
        @JvmStatic
        fun startAgreement(context: Context, index: Int, title: String?) {
            // Any index other than 0 or 1, negatives included, opens the pre-sale agreement.
            val url = when (index) {
                0 -> H5Contants.URL_XIEYI_USER
                1 -> H5Contants.URL_XIEYI_YINSI
                else -> H5Contants.URL_XIEYI_PLAYLET_CONFIRM
            }
            start(context, url, title)
        }

        @JvmStatic
        fun start(context: Context, url: String?, title: String?) {
            val intent = Intent(context, WebAgreementActivity::class.java)
                .putExtra("data", url)
                .putExtra("title", title)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_web_privacy_agreement

    override fun initView() {
        // A missing title passes null to setTitle.
        setTitle(intent?.getStringExtra("title"))
        val webView = findViewById<WebView>(R.id.webView)
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.webViewClient = WebViewClient()
        // A missing url loads nothing and leaves the page blank.
        intent?.getStringExtra("data")?.let { webView.loadUrl(it) }
    }

    override fun initData() {
    }
}
