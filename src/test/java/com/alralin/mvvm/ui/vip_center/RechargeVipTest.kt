/*
 * Signs a user in, opens RechargeVipActivity, waits for the page whose "position" argument is 0,
 * checks its price line, ticks the signing box and taps confirm, then reads the activity
 * Robolectric records as started next. buyFirstTier and next share only the activity they pass
 * along, and next must follow buyFirstTier because the screen is opened in response to the confirm
 * tap. The two tests differ only in how AppDriver.signIn is called, and that alone decides whether
 * the browser or InviterActivity opens.
 */
package com.alralin.mvvm.ui.vip_center

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alralin.AppDriver
import com.alralin.mvvm.ui.my.setting.InviterActivity
import com.belretix.ylde.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Buying VIP on RechargeVipActivity: its first tier's page. */
@RunWith(RobolectricTestRunner::class)
class RechargeVipTest {

    /**
     * Runs before every test, so each test starts from AppDriver's cleared tap state rather than
     * one left by an earlier test.
     */
    @Before
    fun forgetTaps() = AppDriver.forgetTaps()

    private fun buyFirstTier(): RechargeVipActivity {
        val activity = Robolectric.buildActivity(RechargeVipActivity::class.java).setup().get()
        var page: RechargeVipFragment? = null
        // The pager's pages come up after setup, so this polls until the page whose "position"
        // argument is 0 exists and its title holds text, which shows its tier data has loaded.
        AppDriver.waitUntil("the first tier") {
            page = activity.supportFragmentManager.fragments.filterIsInstance<RechargeVipFragment>().firstOrNull { it.arguments?.getInt("position") == 0 }
            page?.view?.findViewById<TextView>(R.id.tv_vip_title)?.text?.isNotEmpty() == true
        }
        val view = page!!.requireView()
        assertEquals("仅需￥19.9，即可成为黄金会员", view.findViewById<TextView>(R.id.tv_pay_price).text.toString())
        // The signing box is clicked before confirm, in the order a user would take.
        view.findViewById<View>(R.id.iv_signing_check).performClick()
        view.findViewById<View>(R.id.btn_confirm).performClick()
        return activity
    }

    private fun next(activity: RechargeVipActivity): Intent {
        var intent: Intent? = null
        // The order or the redirect is answered asynchronously, so this polls; Robolectric's
        // nextStartedActivity hands out each recorded intent once.
        AppDriver.waitUntil("the next screen") { intent = shadowOf(activity).nextStartedActivity; intent != null }
        return intent!!
    }

    @Test
    fun buyingVipOpensTheUnpaidOrdersPayUrlInTheBrowser() {
        // The second argument is what the other test leaves out, and it is what lets an order be
        // made here.
        AppDriver.signIn("13800011105", "YLDE01")
        val activity = buyFirstTier()
        val browser = next(activity)
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The pay page is served by the test server, so its address begins with that server's base
        // URL followed by "/pay/".
        assertTrue(browser.dataString!!.startsWith(AppDriver.server().baseUrl() + "/pay/"))
    }

    @Test
    fun withoutAnInviterNoOrderIsMadeAndTheUserIsSentToBindOne() {
        AppDriver.signIn("13800011106")
        assertEquals(InviterActivity::class.java.name, next(buyFirstTier()).component?.className)
    }
}
