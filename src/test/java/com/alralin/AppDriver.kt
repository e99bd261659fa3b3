/*
 * Drives the app end to end for tests under Robolectric. It builds each activity from the intent
 * the previous one started, and signs users in through the same view models the screens use.
 * waitUntil is the core: it alternates running the paused main looper with real sleeps, so OkHttp
 * calls on their own threads can answer and post their results. The helpers share process-wide
 * state with the app, including the server singleton, token and user storage, and the static tap
 * guards. That is why settle and forgetTaps matter between tests that reuse a sandbox.
 */
package com.alralin

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.alralin.app.MyApplication
import com.alralin.contants.PublicConstant
import com.alralin.mvvm.model.request.AppLoginReq
import com.alralin.mvvm.model.request.GetCodeReq
import com.alralin.mvvm.model.request.OcrUserInfoReq
import com.alralin.mvvm.model.request.UpdateAlipayInfoReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel
import com.alralin.mvvm.model.request.ThirdLoginBodyReq
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.alralin.utils.Md5Util
import com.calrolix.lib_core.network.TokenUtils
import com.calrolix.lib_core.network.OkHttpManager
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.mvvm.network.MhxqOkHttpManager
import com.calrolix.lib_core.storage.UserInfoUtil
import androidx.viewpager2.widget.ViewPager2
import com.belretix.ylde.R
import com.belretix.ylde.server.ApiServer
import com.belretix.ylde.server.TestServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the app as its launcher does, under Robolectric: StartActivity, then the splash screen it
 * opens, then MhxqMainActivity, each started from the intent the one before it sent.
 */
object AppDriver {

    /** The server stand-in on a free loopback port, api.host pointed at it. */
    fun server(): ApiServer = TestServer.server

    /** Lets the main looper and the network run (real time; the looper's clock stands still) until cond holds. */
    fun waitUntil(what: String, timeoutMs: Long = 10_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            // check throws IllegalStateException, which callers such as StartPathTest catch to
            // report what was shown.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // idle runs only tasks already due on the looper's clock; delayed tasks wait for
            // idleFor.
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep gives network threads time to post their results.
            Thread.sleep(10)
        }
    }

    /** The activity that from started last, created and resumed as the system would. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        waitUntil("${type.simpleName} to start") {
            // nextStartedActivity takes the intent off the shadow's queue, so each started
            // activity is seen once, and only the first one is checked.
            intent = shadowOf(from).nextStartedActivity
            intent != null
        }
        // An intent with no component, such as an implicit one, also fails here.
        check(intent!!.component?.className == type.name) { "started ${intent!!.component} instead of ${type.name}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Launcher to splash; returns the splash screen once its self ad shows or it has left for main. */
    fun launch(): Activity {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val splash = follow(start, com.alralin.ad_video.MhxqSplashVideoActivity::class.java)
        waitUntil("the splash ad or the main screen") {
            // Either condition ends the wait: a visible tv_skip means the self-run ad showed, and
            // finishing means the splash went straight on to main.
            splash.findViewById<View>(R.id.tv_skip).visibility == View.VISIBLE || splash.isFinishing
        }
        return splash
    }

    /** From the splash to the main screen: the ad's countdown runs out (6 s on the looper's clock). */
    fun toMain(splash: Activity): MhxqMainActivity {
        // Advances the looper's clock past the countdown. A splash that is already finishing has
        // sent its intent, so no time needs to pass.
        if (!splash.isFinishing) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        return follow(splash, MhxqMainActivity::class.java)
    }

    /** The texts shown on the main screen's current tab, in layout order. */
    fun currentTabTexts(main: FragmentActivity): List<String> {
        val pager = main.findViewById<ViewPager2>(R.id.view_pager2)
        // ViewPager2's fragment adapter tags each page "f" plus the item id, which equals the
        // position by default. A page not created yet gives an empty list.
        val page = main.supportFragmentManager.findFragmentByTag("f${pager.currentItem}")?.view ?: return emptyList()
        val texts = ArrayList<String>()
        fun walk(v: View) {
            // Skips views hidden by themselves or by a parent, and views wholly off screen,
            // together with their children.
            if (!v.isShown || !v.getGlobalVisibleRect(Rect())) return
            if (v is TextView && v.text.isNotBlank()) texts.add(v.text.toString())
            // Depth-first walk, so the texts come out in layout order.
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(page)
        return texts
    }

    /** Forgets the last tap and toast DoubleCLickUtils (and pictureselector's DoubleUtils) saw (ToastUtils drops a toast within 2 s of another), which a test before this one in the same sandbox may have made. */
    fun forgetTaps() {
        for (name in listOf("lastClickTime", "lastPlainTime")) {
            // Zero puts the last tap and toast far in the past, so the next of each counts as a
            // first. A renamed field fails here at run time with NoSuchFieldException.
            DoubleCLickUtils::class.java.getDeclaredField(name).apply { isAccessible = true }.setLong(null, 0)
        }
        // pictureselector's guard, which some screens use
        com.luck.picture.lib.tools.DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
    }

    /** Lets the requests a test left running answer and their results land now, not in the next test's start-up. */
    fun settle() {
        // Watches both HTTP clients the app uses; a call counts while it is running or queued on
        // either dispatcher.
        val clients = listOf(OkHttpManager.getInstance().okHttpClient, MhxqOkHttpManager.getInstance().okHttpClient)
        fun busy() = clients.any { it.dispatcher.runningCallsCount() + it.dispatcher.queuedCallsCount() > 0 }
        // Loops because idling the looper can deliver a result whose handler starts a further
        // request.
        do {
            waitUntil("the requests in flight") { !busy() }
            shadowOf(Looper.getMainLooper()).idle()
        } while (busy())
    }

    fun <T> await(data: LiveData<T>): T {
        // Waits for a non-null value. A value left by an earlier call on the same view model is
        // returned at once.
        waitUntil("a result") { data.value != null }
        return data.value!!
    }

    /** Signs in, passes the real-name check and sets the money balance: a user who may withdraw. */
    fun verifiedUser(phone: String, money: Double) {
        signIn(phone)
        MyViewModel().run {
            // The real-name check goes through the screen's own view model and must answer before
            // the balance is set.
            ocrSaveUserInfo(OcrUserInfoReq("张三", "11010519491231002X"))
            await(ocrSaveInfoResult)
        }
        // The balance is set directly on the server for this phone, under the "balance" field.
        server().setBalance(phone, "balance", money)
    }

    /** Binds an Alipay account to the signed-in user of phone, with the SMS code sent to it (the binding answers no data). */
    fun bindAlipay(phone: String) {
        WithdrawViewModel().run {
            getPhoneCode()
            // The code must have been sent before smsCode can read it from the server.
            await(getPhoneCodeResult)
            var bound = false
            // The bind result carries no data, so any emission, even null, marks the account
            // bound, whereas await would wait for a non-null value.
            userBindAlipayResult.observeForever { bound = true }
            userBindAlipay(UpdateAlipayInfoReq("zhangsan@b.com", "张三", server().smsCode(phone), phone))
            waitUntil("the account bound") { bound }
        }
    }

    /** Signs in: the seeded user 13800000001 by password, any other phone registered by SMS code (no coins, bound to inviteCode's owner); then the drama service session. */
    fun signIn(phone: String, inviteCode: String? = null) {
        val server = AppDriver.server()
        val login = MhxqViewModel()
        val req = AppLoginReq(phone)
        // The seeded account signs in by password. Every other phone takes the SMS path, where
        // type 1 and the optional invite code are sent along.
        if (phone == "13800000001") {
            req.password = "123456"
        } else {
            login.getCode(GetCodeReq(phone))
            await(login.getCodeResult)
            req.code = server.smsCode(phone)
            req.type = 1
            req.inviteCode = inviteCode
        }
        login.appLogin(req)
        // Must complete before the drama login below, which reads UserInfoUtil.getUserId.
        MyApplication.handleLoginInfo(await(login.appLoginResult))
        // then the drama service's session, as the theatre screens ask for it
        val sdk = PlayletViewModel()
        sdk.sdkLogin(ThirdLoginBodyReq().apply {
            agentCode = PublicConstant.mhxqAgentCode
            identification = UserInfoUtil.getUserId()
            timestamp = System.currentTimeMillis()
            platform = "ylde"
            // The sign is the MD5 of agentCode, timestamp and the key concatenated as text.
            // agentCode and timestamp are the values just set inside this apply.
            sign = Md5Util.md5(agentCode + timestamp + "YOUR_MHXQ_APP_KEY")
        })
        TokenUtils.saveMhxqToken(await(sdk.thirdLoginResult).sessionId)
        // a tap or toast of the test before (same sandbox) must not count as this test's double tap
        forgetTaps()
    }
}
