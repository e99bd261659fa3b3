/*
 * Signs a user in, opens 福利中心 from the My tab, and makes the page's bridge calls that the web
 * front end would make. The calls run on a thread of their own, followed by an idle of the main
 * looper. Against the test server it checks the loaded URL, the Alipay order for the welfare
 * price, and the voice-ad red packet. For that red packet it checks that it adds 20 points and one
 * to the voice count, and that the two WeChat shares reach the WeChat SDK. The SIM state is set on
 * Robolectric's TelephonyManager before the screen opens, and a phone without a SIM gets a notice
 * instead of a red packet and no points. points and the count read the server's state through
 * fresh view models.
 */
package com.alralin.webview

import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alralin.AppDriver
import com.alralin.MhxqMainActivity
import com.alralin.contants.H5Contants
import com.alralin.mvvm.dialog.CollectRewardVideoDialog
import com.alralin.mvvm.dialog.app.AppLoginDialog
import com.alralin.mvvm.ui.my.MyFragment
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.belretix.ylde.R
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.calrolix.lib_core.storage.UserInfoUtil
import com.flyco.tablayout.CommonTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * The My page's 福利中心 (WebWelfareActivity). Its page belongs to the web front end and
 * Robolectric's WebView runs none, so the page's calls reach the bridge "android" from a thread
 * of their own, as in WebActivityTest.
 */
@RunWith(RobolectricTestRunner::class)
class WebWelfareActivityTest {

    /**
     * Lets AppDriver finish pending work after every test, so none of it reaches the next test.
     */
    @After
    fun settle() = AppDriver.settle()

    /** A signed-in user taps 福利中心 on the My tab. */
    private fun openFromMyPage(phone: String): WebWelfareActivity {
        // The sign-in comes before the main activity is built, so the My tab loads as the
        // signed-in user.
        AppDriver.signIn(phone)
        val main = Robolectric.buildActivity(MhxqMainActivity::class.java).setup().get()
        (main.findViewById<CommonTabLayout>(R.id.main_tab).getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        // MyFragment is created after the tab click, so the test waits until it has a view before
        // tapping the welfare entry.
        AppDriver.waitUntil("the My tab") { main.supportFragmentManager.fragments.any { it is MyFragment && it.view != null } }
        main.supportFragmentManager.fragments.first { it is MyFragment }.requireView().findViewById<View>(R.id.layout_welfare_go).performClick()
        return AppDriver.follow(main, WebWelfareActivity::class.java)
    }

    private fun WebWelfareActivity.pageCalls(method: String) {
        val bridge = shadowOf(findViewById<WebView>(R.id.webView)).getJavascriptInterface("android")
        Thread { bridge.javaClass.getMethod(method, String::class.java).invoke(bridge, "") }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Sets the SIM state that TelephonyManager reports from now on in this test.
     */
    private fun simCard(state: Int) = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)).setSimState(state)

    private fun points(): Double {
        // A new view model has an empty result, so await returns this query's answer and not an
        // older one; the points arrive as integral and are turned into a Double.
        val vm = MhxqViewModel().apply { getCashInfo() }
        return AppDriver.await(vm.getCashInfoResult).integral!!.toDouble()
    }

    @Test
    fun welfareIsPaidByAlipayARedPacketAddsPointsAndTheSharesReachWeChat() {
        simCard(TelephonyManager.SIM_STATE_READY)
        // The loaded URL is H5Contants.URL_FULI followed by the session id and
        // "&agentCode=&isFromApp=true", with the agent code left empty.
        val web = openFromMyPage("13800250001")
        assertEquals(H5Contants.URL_FULI + UserInfoUtil.getSessionId() + "&agentCode=&isFromApp=true",
            shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        // payForWelfare: an Alipay order for the welfare price, which the Alipay stand-in leaves unpaid
        web.pageCalls("payForWelfare")
        // ViewModelProvider returns the activity's own MhxqViewModel, whose unlockPlayResult holds
        // the order string that payForWelfare produced.
        val order = AppDriver.await(ViewModelProvider(web)[MhxqViewModel::class.java].unlockPlayResult)
        // The order string itself is the failure message, so a mismatch shows what the server
        // returned.
        assertTrue(order, order.contains("out_trade_no=") && order.endsWith("total_amount=9.9"))

        // the voice ad rewards, its red packet opens, and a tap collects the points
        web.pageCalls("showSpeechVoice")
        // The red packet is shown after a delay, which 300 ms of looper time covers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // single fails if no red packet or more than one was opened.
        val packet = web.supportFragmentManager.fragments.filterIsInstance<CollectRewardVideoDialog>().single().requireView()
        // The 领取 image is loaded as a GIF, and the tap waits until it is there.
        AppDriver.waitUntil("the red packet's 领取 GIF") { packet.findViewById<ImageView>(R.id.iv_collect_receive).drawable is GifDrawable }
        packet.findViewById<View>(R.id.iv_collect_receive).performClick()
        AppDriver.waitUntil("the red packet's points") { packet.findViewById<TextView>(R.id.tvCollectNumReceive).text == "20" }
        // Settling lets the collection reach the server before the points are read back.
        AppDriver.settle()
        // The user starts with no points, so the 20 collected is the whole balance.
        assertEquals(20.0, points(), 0.0)
        val count = MhxqViewModel().apply { getSpeechVoiceCount() }
        // The one voice ad watched shows up as a count of "1".
        assertEquals("1", AppDriver.await(count.getSpeechVoiceCountResult).count)

        // Each share goes through the WeChat SDK, and this device has no WeChat, so the SDK logs a
        // refusal for each; the two refusals are counted below.
        web.pageCalls("goWeChatFriends")
        web.pageCalls("goCircleFriends")
        // no WeChat on this device: the SDK gets both requests (with the thumbnail) and refuses them
        assertEquals(2, ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").count { it.msg.startsWith("sendReq failed") })
    }

    @Test
    fun aPhoneWithoutASimCardGetsNoRedPacket() {
        // With no SIM, showSpeechVoice shows a notice instead of an ad.
        simCard(TelephonyManager.SIM_STATE_ABSENT)
        val web = openFromMyPage("13800250002")
        web.pageCalls("showSpeechVoice")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals("手机无卡，请换手机再试", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txt_3).text.toString())
        assertTrue(web.supportFragmentManager.fragments.none { it is CollectRewardVideoDialog })
        // No red packet opened, so this new user still has 0 points.
        assertEquals(0.0, points(), 0.0)
    }

    @Test
    fun theLoginExpiredCallFromThePageOpensTheLogin() {
        // The user is signed in, and only the page's call opens the login.
        val web = openFromMyPage("13800250003")
        web.pageCalls("loginExpired")
        // one-key login is unavailable here, so the login dialog opens
        assertTrue(web.supportFragmentManager.fragments.any { it is AppLoginDialog })
    }
}
