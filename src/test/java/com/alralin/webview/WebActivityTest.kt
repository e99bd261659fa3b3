package com.alralin.webview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alralin.AppDriver
import com.alralin.MhxqMainActivity
import com.alralin.mvvm.dialog.app.AppLoginDialog
import com.belretix.ylde.R
import com.flyco.tablayout.CommonTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * WebActivity on the server stand-in's banner page. Robolectric's WebView runs no JavaScript, so the
 * page's calls reach the bridge the activity registers as "android" from a thread of their own, as
 * the WebView's bridge thread would make them.
 */
@RunWith(RobolectricTestRunner::class)
class WebActivityTest {

    @After
    fun settle() = AppDriver.settle()

    private val server = AppDriver.server()
    private val page get() = server.baseUrl() + "/res/web/banner.html"

    /** WebActivity as WebActivity.start opens it. */
    private fun open(url: String, title: String?): WebActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebActivity.start(host, url, title)
        return Robolectric.buildActivity(WebActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun WebActivity.webView(): WebView = findViewById(R.id.webView)

    /** The page calls window.android.<method>(''). */
    private fun WebActivity.pageCalls(method: String) {
        val bridge = shadowOf(webView()).getJavascriptInterface("android")
        Thread { bridge.javaClass.getMethod(method, String::class.java).invoke(bridge, "") }.apply { start(); join() }
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun aPreSaleBannerOpensItsPageUnderItsTitle() {
        val main = AppDriver.toMain(AppDriver.launch())
        (main.findViewById<CommonTabLayout>(R.id.main_tab).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        var banner: View? = null
        AppDriver.waitUntil("the pre-sale banner") {
            banner = findShown(main.window.decorView) { it is TextView && it.id == R.id.tv_banner_title && it.text == "新剧抢购" }
            banner != null
        }
        // the banner page (the view the banner's pager holds) takes the tap
        var item: View = banner!!
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()

        val web = AppDriver.follow(main, WebActivity::class.java)
        assertEquals(View.VISIBLE, web.findViewById<View>(R.id.layout_top_view).visibility)
        assertEquals("新剧抢购", web.findViewById<TextView>(R.id.tv_page_title).text.toString())
        // the relative target path is on the server's CDN
        assertEquals(page, shadowOf(web.webView()).lastLoadedUrl)
    }

    private fun findShown(v: View, match: (View) -> Boolean): View? {
        if (!v.isShown) return null
        if (match(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findShown(v.getChildAt(i), match)?.let { return it }
        return null
    }

    @Test
    fun closeWebViewGoesBackAPageThenClosesTheScreen() {
        val web = open(page, null)
        // without a title there is no title bar
        assertEquals(View.GONE, web.findViewById<View>(R.id.layout_top_view).visibility)
        // a link on the page opens in the same view
        val next = server.baseUrl() + "/res/img/banner1.png"
        assertTrue(shadowOf(web.webView()).webViewClient.shouldOverrideUrlLoading(web.webView(), next))
        assertEquals(next, shadowOf(web.webView()).lastLoadedUrl)
        // a link to another site opens in the browser, away from the page's bridge
        val other = "https://other.example/page"
        assertTrue(shadowOf(web.webView()).webViewClient.shouldOverrideUrlLoading(web.webView(), other))
        assertEquals(next, shadowOf(web.webView()).lastLoadedUrl)
        assertEquals(other, shadowOf(web).nextStartedActivity.dataString)
        // the history that a WebView keeps (Robolectric's keeps none of its own)
        shadowOf(web.webView()).pushEntryToHistory(page)
        shadowOf(web.webView()).pushEntryToHistory(next)

        web.pageCalls("closeWebView")
        assertEquals(1, shadowOf(web.webView()).goBackInvocations)
        assertFalse(web.isFinishing)
        web.pageCalls("closeWebView")
        assertTrue(web.isFinishing)
    }

    @Test
    fun loginExpiredShowsTheLoginDialogOnce() {
        val web = open("$page?expired=1", "新剧抢购")
        web.pageCalls("loginExpired")
        assertEquals(1, web.supportFragmentManager.fragments.count { it is AppLoginDialog })
        web.pageCalls("loginExpired")
        assertEquals(1, web.supportFragmentManager.fragments.count { it is AppLoginDialog })
    }
}
