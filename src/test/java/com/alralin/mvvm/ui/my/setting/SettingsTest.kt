/*
 * Exercises the settings screen and the screens it opens: the real-name ID check, a password
 * change by SMS code, inviter binding, account deletion, and the signed-out agreement and update
 * entries. Each test signs in its own user and taps through the screens with tap(), which sleeps
 * first so the screens' repeated-tap and toast guards let the click and its toast through.
 * awaitToast waits for a given message. Results are read back from the server, from a fresh view
 * model login, or from a newly built activity, so the checks cover what was stored rather than
 * what one screen showed.
 */
package com.alralin.mvvm.ui.my.setting

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alralin.AppDriver
import com.alralin.app.MyApplication
import com.alralin.contants.H5Contants
import com.alralin.mvvm.model.request.AppLoginReq
import com.alralin.mvvm.model.request.GetCodeReq
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.webview.WebAgreementActivity
import com.belretix.ylde.R
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.storage.UserInfoUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The settings screen and the screens it opens, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * One server serves every test in the class, and captcha, smsCode and inviterOf read back what
     * it issued or stored.
     */
    private val server = AppDriver.server()

    /**
     * The wait's label carries the latest toast text, so a timeout reports what appeared instead.
     */
    private fun awaitToast(text: String) =
        AppDriver.waitUntil("toast $text (last: ${ShadowToast.getTextOfLatestToast()})") { ShadowToast.showedToast(text) }

    /** Taps past the screens' repeated-tap guard (500 ms for the same view; 2 s for a toast after another). */
    private fun tap(v: View, wait: Long = 600) {
        // The sleep lets real time pass on the test thread. Callers pass 2100 where the tap must
        // raise a toast after an earlier one; the default 600 only clears the same-view guard.
        Thread.sleep(wait)
        v.performClick()
    }

    private fun type(a: android.app.Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    /**
     * A new MhxqViewModel per call logs in against the server without any screen and returns the
     * awaited login result.
     */
    private fun login(req: AppLoginReq) = MhxqViewModel().run {
        appLogin(req)
        AppDriver.await(appLoginResult)
    }

    @Test
    fun aValidIdCheckIsStoredAndAnEmptyNameOrAWrongCheckDigitIsRefused() {
        AppDriver.signIn("13800120031")
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val settings = controller.get()
        // Waiting for this status ensures the user's real-name state has arrived before the row is
        // tapped.
        AppDriver.waitUntil("the real-name state") { settings.findViewById<TextView>(R.id.tv_ocr_status).text == "去认证" }
        tap(settings.findViewById(R.id.ll_ocr))
        val ocr = AppDriver.follow(settings, UserOcrActivity::class.java)
        type(ocr, R.id.ed_tv_user_id, "11010519491231002X")
        // Only the ID is filled in, so the empty-name toast is expected. The 2100 ms wait keeps it
        // from being dropped after an earlier toast.
        tap(ocr.findViewById(R.id.tv_commit), 2100)
        awaitToast("输入的姓名不能为空")
        type(ocr, R.id.ed_tv_user_name, "张三")
        // the form the screen accepts, but a wrong check digit: the server refuses it
        type(ocr, R.id.ed_tv_user_id, "110105194912310021")
        tap(ocr.findViewById(R.id.tv_commit), 2100)
        awaitToast("身份证号码不合法")
        // The refused check leaves the form open for the next attempt.
        assertFalse(ocr.isFinishing)
        type(ocr, R.id.ed_tv_user_id, "11010519491231002X")
        // The default wait is enough here, because this step is judged by the activity finishing,
        // not by a toast.
        tap(ocr.findViewById(R.id.tv_commit))
        AppDriver.waitUntil("the check to pass") { ocr.isFinishing }

        // The pause and resume cycle is what lets the settings screen show the newly verified name
        // awaited below.
        controller.pause().resume()
        AppDriver.waitUntil("the verified name") { settings.findViewById<TextView>(R.id.tv_ocr_status).text == "已认证(张三)" }
    }

    @Test
    fun thePasswordChangesWithTheIssuedCodeAndAMismatchedConfirmationIsRefused() {
        val phone = "13800120032"
        AppDriver.signIn(phone)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        AppDriver.waitUntil("the user's profile") { settings.findViewById<TextView>(R.id.tv_ocr_status).text == "去认证" }
        tap(settings.findViewById(R.id.ll_password))
        val pwd = AppDriver.follow(settings, PasswordActivity::class.java)
        assertEquals("将给登录账号${phone}发送验证码", pwd.findViewById<TextView>(R.id.tv_phone).text.toString())
        // uid is private to PasswordActivity and is read by reflection, because the server files
        // the captcha it issued under that value.
        val uid = PasswordActivity::class.java.getDeclaredField("uid").apply { isAccessible = true }.get(pwd) as String
        AppDriver.waitUntil("the captcha image") { server.captcha(uid) != null }
        // The captcha is typed from the server's record, since the image itself can't be read by
        // the test.
        type(pwd, R.id.et_img_code, server.captcha(uid))
        tap(pwd.findViewById(R.id.tv_get_code))
        // The button switching to its countdown shows the SMS request went through, so smsCode has
        // a code to return.
        AppDriver.waitUntil("the SMS countdown") { pwd.findViewById<TextView>(R.id.tv_get_code).text.startsWith("重新获取") }

        type(pwd, R.id.et_code, server.smsCode(phone))
        type(pwd, R.id.et_pwd, "abc123")
        // The confirmation differs from the password in its last character, so the screen refuses
        // to submit.
        type(pwd, R.id.et_pwd_2, "abc124")
        tap(pwd.findViewById(R.id.tv_ok))
        awaitToast("两次密码不同，请确认")
        type(pwd, R.id.et_pwd_2, "abc123")
        tap(pwd.findViewById(R.id.tv_ok))
        AppDriver.waitUntil("the change and log out") { pwd.isFinishing }
        // A successful change ends the session, which is why the user is logged out afterwards.
        assertTrue(MyApplication.isNotLogin())

        Thread.sleep(2100) // ToastUtils drops a toast within 2 s of the one before
        // abc124 was never set, so the server refuses it. Only the error toast is awaited, not the
        // login result.
        MhxqViewModel().appLogin(AppLoginReq(phone, password = "abc124"))
        awaitToast("手机号或密码错误")
        // Only the new password yields a non-empty sessionId.
        assertTrue(login(AppLoginReq(phone, password = "abc123")).sessionId!!.isNotEmpty())
    }

    @Test
    fun aBoundInviterShowsInSettingsAndAnUnknownCodeIsRefused() {
        AppDriver.signIn("13800120033")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        tap(settings.findViewById(R.id.ll_yaoqingren))
        val inviter = AppDriver.follow(settings, InviterActivity::class.java)
        type(inviter, R.id.et_inviter_code, "NOPE99")
        // The 2100 ms wait lets the refusal toast show. The server rejects the unknown code and
        // the screen stays open.
        tap(inviter.findViewById(R.id.tv_inviter_bind), 2100)
        awaitToast("邀请人不存在")
        assertFalse(inviter.isFinishing)
        type(inviter, R.id.et_inviter_code, "ylde01")
        tap(inviter.findViewById(R.id.tv_inviter_bind))
        AppDriver.waitUntil("the binding") { inviter.isFinishing }
        // The server records the binding against this user as 10001, not as the typed code.
        assertEquals("10001", server.inviterOf("13800120033"))

        val again = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The code was typed in lower case and is expected back upper-cased from a freshly built
        // settings screen.
        AppDriver.waitUntil("the inviter's code") { again.findViewById<TextView>(R.id.tv_yaoqingren).text == "YLDE01" }
        // Once an inviter is bound, the row is no longer clickable, so no second binding can be
        // started from settings.
        assertFalse(again.findViewById<View>(R.id.ll_yaoqingren).isClickable)
    }

    @Test
    fun deletingTheAccountMarksItPendingAndLogsOut() {
        val phone = "13800120034"
        AppDriver.signIn(phone)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        tap(settings.findViewById(R.id.ll_delete_account))
        val first = AppDriver.follow(settings, DeleteAccountActivity::class.java)
        first.findViewById<View>(R.id.tv_agree).performClick()
        val second = AppDriver.follow(first, DeleteAccountStep2Activity::class.java)
        second.findViewById<View>(R.id.tv_agree).performClick()
        // The confirmation is a CommonNoticeDialog in the second step's fragment manager, and its
        // right button confirms the deletion.
        val confirm = second.supportFragmentManager.fragments.filterIsInstance<CommonNoticeDialog>().first()
        confirm.requireView().findViewById<View>(R.id.btn_right).performClick()
        AppDriver.waitUntil("the deletion and log out") { second.isFinishing }
        assertTrue(MyApplication.isNotLogin())

        // the next login carries the pending deletion
        MhxqViewModel().run {
            // The login below uses an SMS code, so a fresh code is requested and awaited first.
            getCode(GetCodeReq(phone))
            AppDriver.await(getCodeResult)
        }
        // The userStatus asserted is read straight from the server's login result, not from any
        // screen.
        assertEquals(2, login(AppLoginReq(phone, code = server.smsCode(phone))).userStatus)
    }

    @Test
    fun signedOutSettingsOpenTheAgreementsAndCheckForAnUpdate() {
        // Logging out first makes settings build its signed-out layout, in which the logout row is
        // GONE.
        UserInfoUtil.logout()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals(View.GONE, settings.findViewById<View>(R.id.ll_logout).visibility)
        tap(settings.findViewById(R.id.ll_yinsi))
        val page = AppDriver.follow(settings, WebAgreementActivity::class.java)
        // The privacy row hands the policy URL and its title to WebAgreementActivity as the data
        // and title extras.
        assertEquals(H5Contants.URL_XIEYI_YINSI, page.intent.getStringExtra("data"))
        assertEquals("隐私政策", page.intent.getStringExtra("title"))

        // the server's version is the app's own
        tap(settings.findViewById(R.id.tv_update_version), 2100)
        awaitToast("当前已经是最新版本了")
    }
}
