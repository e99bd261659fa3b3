/*
 * Walks a user with a seeded balance through the withdraw flow: from the My tab's entrance to
 * BalanceWithdrawActivity2, binding an Alipay account with an SMS code read back from the server,
 * withdrawing, and reading the withdraw log and the lowered balance. Each screen the app opens is
 * rebuilt by the test from the intent it recorded, and each wait polls until the asynchronous
 * loading has reached the views. tap sleeps first so that the app's repeated-tap and toast guards
 * let every tap and refusal through. The second test checks that nothing is withdrawn when no
 * account is bound or the amount with its 10% fee is more than the balance.
 */
package com.alralin.mvvm.ui.withdraw

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alralin.AppDriver
import com.alralin.MhxqMainActivity
import com.alralin.mvvm.ui.my.MyFragment
import com.belretix.ylde.R
import com.flyco.tablayout.CommonTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The My page's withdraw entrance and the older withdraw screen it opens (BalanceWithdrawActivity2). */
@RunWith(RobolectricTestRunner::class)
class BalanceWithdrawTest {

    /**
     * The server shared by the run, read here for the SMS code it recorded for a phone number.
     */
    private val server = AppDriver.server()

    @After
    fun settle() = AppDriver.settle()

    /** Taps past the repeated-tap guard (500 ms for the same view; a toast within 2 s of another is dropped). */
    private fun tap(v: View, wait: Long = 600) {
        // The default 600 ms is longer than the 500 ms same-view guard, and confirm taps pass 2100
        // so that their toast falls outside the 2 s window of any earlier toast.
        Thread.sleep(wait)
        v.performClick()
    }

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * The amount field's hint carries the balance that can still be withdrawn, as in "可提现为100元".
     */
    private fun hint(a: Activity) = a.findViewById<EditText>(R.id.et_withdraw_money).hint?.toString()

    @Test
    fun aWithdrawalFromTheEntranceLowersTheBalanceAndIsListedInTheWithdrawLog() {
        val phone = "13800024001"
        AppDriver.verifiedUser(phone, 100.0)
        val main = Robolectric.buildActivity(MhxqMainActivity::class.java).setup()
        (main.get().findViewById<CommonTabLayout>(R.id.main_tab).getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        // The third tab of the bar opens MyFragment, which is created after the click, so its
        // entrance view is looked up again on every poll until it shows the balance of 100.
        var entrance: View? = null
        AppDriver.waitUntil("the entrance's balance") {
            entrance = main.get().supportFragmentManager.fragments.firstOrNull { it is MyFragment }?.view?.findViewById(R.id.withdrawEntranceView)
            entrance != null && text(entrance!!, R.id.tv_money) == "100"
        }
        entrance!!.findViewById<View>(R.id.tv_withdraw).performClick()
        val opened = shadowOf(main.get()).nextStartedActivity
        assertEquals(BalanceWithdrawActivity2::class.java.name, opened.component!!.className)
        // The withdraw screen is built from the very intent the entrance started, so it receives
        // whatever extras the entrance put in it.
        val screen = Robolectric.buildActivity(BalanceWithdrawActivity2::class.java, opened).setup()
        val page = screen.get()
        AppDriver.waitUntil("the fee and the balance") { text(page, R.id.tv_tips3) == "提现将收取10%的手续费" && hint(page) == "可提现为100元" }

        tap(page.findViewById(R.id.ll_withdraw_method))
        // The method row leads to BindAlipayActivity, which follow returns once the page has
        // started it.
        val bind = AppDriver.follow(page, BindAlipayActivity::class.java)
        tap(bind.findViewById(R.id.tv_get_code))
        // The code only exists on the server once the request has been sent, so the test waits
        // before reading it.
        AppDriver.waitUntil("the code sent") { server.smsCode(phone) != null }
        type(bind, R.id.et_realName, "张三")
        type(bind, R.id.et_aliCount, "zhangsan@b.com")
        type(bind, R.id.et_code, server.smsCode(phone))
        tap(bind.findViewById(R.id.tv_confirm))
        // A successful binding finishes the screen, which is how the test knows it is done.
        AppDriver.waitUntil("the binding") { bind.isFinishing }

        // Pausing and resuming makes the withdraw screen load the account again, so it can show
        // the one just bound.
        screen.pause().resume()
        // The bound account is shown masked, with only its first and last letters before the @.
        AppDriver.waitUntil("the bound account") { text(page, R.id.tv_withdraw_method) == "z****n@b.com >" }
        type(page, R.id.et_withdraw_money, "20")
        tap(page.findViewById(R.id.tv_confirm), 2100)
        // 20 and its 10% fee
        AppDriver.waitUntil("what is left") { hint(page) == "可提现为78元" }

        tap(page.findViewById(R.id.tv_withdraw_log))
        val list = AppDriver.follow(page, WithdrawLogActivity::class.java).findViewById<RecyclerView>(R.id.rv_withdraw_list)
        AppDriver.waitUntil("the withdrawal listed") { list.findViewHolderForAdapterPosition(0) != null }
        // Withdrawing 20 adds a fee of 10%, so 2 is charged and 22 is deducted, which leaves 100 −
        // 22 = 78. The first row of the log shows that withdrawal under review.
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(listOf("审核中", "22元", "手续费：2元", "申请提现金额：20元"),
            listOf(R.id.tv_cash_status, R.id.tv_money, R.id.tv_serviceChargeMoney, R.id.tv_apply_money).map { text(row, it) })
        // Pausing and resuming the main activity reloads the My page, and the entrance found
        // earlier then shows the new balance.
        main.pause().resume()
        AppDriver.waitUntil("the entrance's lower balance") { text(entrance!!, R.id.tv_money) == "78" }
    }

    @Test
    fun noBoundAccountOrAnAmountOverTheBalanceIsRefusedAndNothingIsTaken() {
        val phone = "13800024002"
        AppDriver.verifiedUser(phone, 30.0)
        // The screen is started directly, without the entrance, which is enough for its checks.
        val screen = Robolectric.buildActivity(BalanceWithdrawActivity2::class.java).setup()
        val page = screen.get()
        // With no account bound, the method row says so, and the balance of 30 is still loaded.
        AppDriver.waitUntil("the account and the balance") { text(page, R.id.tv_withdraw_method) == "您还未绑定支付宝 >" && hint(page) == "可提现为30元" }
        type(page, R.id.et_withdraw_money, "20")
        tap(page.findViewById(R.id.tv_confirm), 2100)
        AppDriver.waitUntil("the refusal") { ShadowToast.showedToast("请绑定支付宝") }

        // The account is bound through AppDriver rather than the binding screen, and it shows with
        // the same masked name as in the first test.
        AppDriver.bindAlipay(phone)
        screen.pause().resume()
        AppDriver.waitUntil("the bound account") { text(page, R.id.tv_withdraw_method) == "z****n@b.com >" }
        // 30 and its 10% fee is more than the balance
        type(page, R.id.et_withdraw_money, "30")
        // 30 plus its 10% fee is 33, more than the balance of 30, so the server refuses it.
        tap(page.findViewById(R.id.tv_confirm), 2100)
        AppDriver.waitUntil("the refusal") { ShadowToast.showedToast("余额不足") }
        // The unchanged hint shows that nothing was deducted.
        assertEquals("可提现为30元", hint(page))
    }
}
