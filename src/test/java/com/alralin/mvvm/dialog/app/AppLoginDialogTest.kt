/*
 * Exercises AppLoginDialog on the main screen against the test server: SMS code login, password
 * login with the agreement box, registration with a captcha and invite code, and an account
 * pending deletion. Each test launches to main and sends LoginEvent(false) so that the dialog
 * shows, then types and taps as a user would. The server both checks the codes submitted and hands
 * them to the test through captcha and smsCode, so no code is guessed. settle after each test
 * drains the requests still running.
 */
package com.alralin.mvvm.dialog.app

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alralin.AppDriver
import com.alralin.MhxqMainActivity
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.dialog.AccountDeleteLoginNoticeDialog
import com.belretix.ylde.R
import com.calrolix.lib_core.util.TokenUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** AppLoginDialog as the main screen shows it on LoginEvent(false), against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppLoginDialogTest {

    @After
    fun settle() = AppDriver.settle()

    /**
     * Fetched when the test instance is created, so the server is up before showDialog launches
     * the app.
     */
    private val server = AppDriver.server()
    private lateinit var main: MhxqMainActivity
    private lateinit var dialog: AppLoginDialog

    @Before
    fun showDialog() {
        main = AppDriver.toMain(AppDriver.launch())
        Bus.getInstance().sendEvent(LoginEvent(false))
        AppDriver.waitUntil("the login dialog") { main.supportFragmentManager.fragments.any { it is AppLoginDialog } }
        dialog = main.supportFragmentManager.fragments.filterIsInstance<AppLoginDialog>().first()
    }

    private fun view(id: Int): View = dialog.requireView().findViewById(id)

    private fun type(id: Int, text: String) = (view(id) as EditText).setText(text)

    /** Taps a control; the dialog's guards drop a second tap (and toast) within 2 s. */
    private fun tap(id: Int) {
        // Sleeping before the tap also clears a tap or toast made just before it, whether by the
        // test or by setup.
        Thread.sleep(2100)
        view(id).performClick()
    }

    private fun awaitToast(text: String) =
        AppDriver.waitUntil("toast $text (last: ${ShadowToast.getTextOfLatestToast()})") { ShadowToast.showedToast(text) }

    /** Answers the captcha the dialog shows and asks for the SMS code; returns the code sent. */
    private fun requestSmsCode(phone: String): String {
        type(R.id.et_zhanghao_phone, phone)
        // The dialog's private uid is the key the server stores its captcha under; it is read by
        // reflection.
        val uid = AppLoginDialog::class.java.getDeclaredField("uid").apply { isAccessible = true }.get(dialog) as String
        // The captcha exists only after the dialog has asked the server for it.
        AppDriver.waitUntil("the captcha image") { server.captcha(uid) != null }
        type(R.id.et_img_code, server.captcha(uid))
        tap(R.id.tv_yanzhengma_get)
        // The button text changes only after the code request succeeds and the countdown starts,
        // so the SMS code is on the server by then.
        AppDriver.waitUntil("the SMS countdown") { (view(R.id.tv_yanzhengma_get) as TextView).text.startsWith("重新获取") }
        return server.smsCode(phone)
    }

    @Test
    fun smsCodeLoginSignsInAndAnEmptyPhoneOrWrongCodeIsRefused() {
        view(R.id.tv_yanzhengma).performClick()
        // The first tap comes with the phone field still empty and must be refused.
        tap(R.id.tv_yanzhengma_get)
        awaitToast("请输入手机号")
        val code = requestSmsCode("13800000001")
        // Ticks the agreement, without which login is refused, as the password test shows.
        view(R.id.check_code).performClick()

        // A code with an extra digit is wrong, so the login must fail and leave the user signed
        // out.
        type(R.id.et_yanzhengma_code, code + "0")
        tap(R.id.tv_login)
        awaitToast("验证码错误或已过期")
        assertTrue(MyApplication.isNotLogin())

        type(R.id.et_yanzhengma_code, code)
        // The same filled fields with the right code; tap's wait clears the guard window left by
        // the failed attempt.
        tap(R.id.tv_login)
        AppDriver.waitUntil("the dialog to close") { !dialog.isAdded }
        assertFalse(MyApplication.isNotLogin())
    }

    @Test
    fun passwordLoginNeedsTheAgreementThenTheTheatreTabLogsTheModuleIn() {
        type(R.id.et_zhanghao_phone, "13800000001")
        type(R.id.et_password, "123456")
        tap(R.id.tv_login)
        awaitToast("请阅读并同意协议")
        assertTrue(MyApplication.isNotLogin())

        view(R.id.check_code).performClick()
        tap(R.id.tv_login)
        AppDriver.waitUntil("the dialog to close") { !dialog.isAdded }
        // The dialog closing alone doesn't prove the drama module signed in; that follows from the
        // login event and is awaited next.
        assertFalse(MyApplication.isNotLogin())
        // LoginEvent(true) makes the theatre tab sign in to the drama module
        AppDriver.waitUntil("the module's token") { TokenUtils.getMhxqToken().isNotEmpty() }
    }

    @Test
    fun captchaAndInviteCodeRegisterANewUserBoundToTheInviter() {
        view(R.id.tv_register).performClick()
        type(R.id.et_invite_code, "YLDE01")
        type(R.id.et_password_set, "abc123")
        val code = requestSmsCode("13900000009")
        type(R.id.et_yanzhengma_code, code)
        view(R.id.check_code).performClick()
        tap(R.id.tv_login)
        AppDriver.waitUntil("the dialog to close") { !dialog.isAdded }
        assertFalse(MyApplication.isNotLogin())
        // The server must record, as the new user's inviter, the user that YLDE01 belongs to.
        assertEquals("10001", server.inviterOf("13900000009"))
    }

    @Test
    fun anAccountPendingDeletionGetsTheNoticeAndCancellingRestoresIt() {
        type(R.id.et_zhanghao_phone, "13800000002")
        type(R.id.et_password, "123456")
        view(R.id.check_code).performClick()
        tap(R.id.tv_login)
        AppDriver.waitUntil("the deletion notice") {
            dialog.childFragmentManager.fragments.any { it is AccountDeleteLoginNoticeDialog }
        }
        val notice = dialog.childFragmentManager.fragments.filterIsInstance<AccountDeleteLoginNoticeDialog>().first()
        notice.requireView().findViewById<View>(R.id.tv_cancel_delete).performClick()
        AppDriver.waitUntil("the notice to close") { !notice.isAdded }
        // Cancelling the deletion doesn't sign in by itself; the user stays signed out until the
        // login runs again.
        assertTrue(MyApplication.isNotLogin())

        // the account is no longer pending deletion: the same login now signs in
        tap(R.id.tv_login)
        AppDriver.waitUntil("the dialog to close") { !dialog.isAdded }
        assertFalse(MyApplication.isNotLogin())
    }
}
