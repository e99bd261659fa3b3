/*
 * Drives the points withdraw method sheet the way the web page does. It opens WebActivity on a
 * page from the test server, calls the bridge's selectPayType off the main thread, then walks
 * through the Alipay authorisation, which the server answers as not authorised. It checks that no
 * bind follows, and that confirming without authorisation only shows a toast and leaves the sheet
 * open.
 */
package com.alralin.mvvm.dialog

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alralin.AppDriver
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel
import com.alralin.webview.WebActivity
import com.belretix.ylde.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The points withdraw's method sheet, which a web page opens through the JS bridge's selectPayType. */
@RunWith(RobolectricTestRunner::class)
class IntegralWithdrawMethodDialogTest {

    @Test
    fun alipayAuthorisationAnsweredNotAuthorisedLeavesNoMethodToChoose() {
        AppDriver.signIn("13800013005")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // start only queues the intent on host; the next line builds the activity from that intent
        // by hand.
        WebActivity.start(host, AppDriver.server().baseUrl() + "/res/web/banner.html", "福利")
        val web = Robolectric.buildActivity(WebActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Fetches the object registered under "android" from the shadow WebView; its method is
        // then called by reflection.
        val bridge = shadowOf(web.findViewById<WebView>(R.id.webView)).getJavascriptInterface("android")
        // Called on its own thread, as WebView calls JS interfaces off the main thread. The sheet
        // it opens appears once the looper runs.
        Thread { bridge.javaClass.getMethod("selectPayType", String::class.java).invoke(bridge, "") }.apply { start(); join() }

        var sheet: IntegralWithdrawMethodDialog? = null
        AppDriver.waitUntil("the method sheet") {
            sheet = web.supportFragmentManager.fragments.filterIsInstance<IntegralWithdrawMethodDialog>().firstOrNull()
            // The fragment can be added before its dialog exists, and waiting for the dialog keeps
            // requireDialog from throwing.
            sheet?.dialog != null
        }
        val dialog = sheet!!.requireDialog()
        val status = dialog.findViewById<TextView>(R.id.tv_alipay_empower_status)
        AppDriver.waitUntil("the account state") { status.text == "未授权" }

        dialog.findViewById<View>(R.id.ll_ali).performClick()
        dialog.findViewById<View>(R.id.tv_alipay_authorize).performClick()
        // The WithdrawViewModel scoped to the sheet, so its LiveData holds the results of the
        // sheet's requests.
        val vm = ViewModelProvider(sheet!!)[WithdrawViewModel::class.java]
        assertTrue(AppDriver.await(vm.alipayAuthResult)!!.contains("target_id="))
        // the SDK answers not authorised: no bind follows
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(null, vm.alipayAuthBindResult.value)
        assertEquals("未授权", status.text.toString())

        // More than 2 s must pass since the last tap or toast, or the guard drops this click and
        // its toast.
        Thread.sleep(2100)
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(ShadowToast.showedToast("请先支付宝授权"))
        assertTrue(sheet!!.isAdded)
    }
}
