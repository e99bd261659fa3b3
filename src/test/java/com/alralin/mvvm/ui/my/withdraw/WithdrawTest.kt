/*
 * Tests withdrawing the wallet balance. It covers reaching NewWithdrawActivity from the coin page,
 * binding an Alipay account and a bank card with SMS codes, and a withdrawal that lowers the
 * balance and shows in the detail. It also covers refusals made before any request and the
 * redirect of an unverified user to the real-name check. ready() waits until the page's user,
 * wallet and rate results have all loaded. methods() opens the withdraw-method dialog and waits
 * until it is filled, and shown() polls a fragment manager for an attached fragment.
 */
package com.alralin.mvvm.ui.my.withdraw

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alralin.AppDriver
import com.alralin.mvvm.adapter.my.NewMyBalanceDetailAdapter
import com.alralin.mvvm.adapter.wallet.WithdrawMethodAdapter
import com.alralin.mvvm.dialog.my.BalanceWithdrawMethodDialog
import com.alralin.mvvm.ui.my.setting.UserOcrActivity
import com.alralin.mvvm.ui.vip_center.RechargeCoinActivity
import com.alralin.mvvm.ui.vip_center.RechargeCoinCenterFragment
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel
import com.belretix.ylde.R
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Withdrawing the wallet balance (NewWithdrawActivity) to a bound Alipay account or bank card. */
@RunWith(RobolectricTestRunner::class)
class WithdrawTest {

    /**
     * Shared by the tests to read the SMS codes the server issued to each phone.
     */
    private val server = AppDriver.server()

    /** Taps past the repeated-tap guard (500 ms for the same view; a toast within 2 s of another is dropped). */
    private fun tap(v: View, wait: Long = 600) {
        Thread.sleep(wait)
        v.performClick()
    }

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    private fun awaitToast(text: String) =
        AppDriver.waitUntil("toast $text (last: ${ShadowToast.getTextOfLatestToast()})") { ShadowToast.showedToast(text) }

    /** The withdraw page once its user, balance and limits have come. */
    private fun page(): NewWithdrawActivity {
        // Used by tests that start on the withdraw screen directly. The first test reaches it by
        // navigation and calls ready() itself.
        val page = Robolectric.buildActivity(NewWithdrawActivity::class.java).setup().get()
        ready(page)
        return page
    }

    private fun ready(page: NewWithdrawActivity) {
        // ViewModelProvider with the activity as owner returns the same view model the screen
        // uses, so these are the results it observes.
        val vm = ViewModelProvider(page)[WithdrawViewModel::class.java]
        AppDriver.waitUntil("the user, wallet and limits") {
            vm.getUserInfoResult.value != null && vm.getWalletDetailResult.value != null && vm.getSellRateInfoResult.value != null
        }
    }

    private fun methods(page: FragmentActivity): BalanceWithdrawMethodDialog {
        tap(page.findViewById(R.id.tv_withdraw_method))
        val dialog = shown<BalanceWithdrawMethodDialog> { page.supportFragmentManager }
        // The Alipay row turning visible marks the dialog's account data as loaded. Callers then
        // check its text.
        AppDriver.waitUntil("the Alipay row") { dialog.requireDialog().findViewById<View>(R.id.tv_alipay_bind).visibility == View.VISIBLE }
        return dialog
    }

    /**
     * reified T lets filterIsInstance and the label use the type. fm is called again on every
     * poll, so a manager that is filled later is still seen.
     */
    private inline fun <reified T : Fragment> shown(crossinline fm: () -> FragmentManager): T {
        var found: T? = null
        AppDriver.waitUntil("${T::class.java.simpleName} shown") {
            // lastOrNull picks the newest match. A DialogFragment counts only once its Dialog
            // exists, so callers' requireDialog() does not throw.
            found = fm().fragments.filterIsInstance<T>().lastOrNull { it.isAdded && (it !is DialogFragment || it.dialog != null) }
            found != null
        }
        return found!!
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun alipayBoundWithTheIssuedCodeTakesAWithdrawalThatLowersTheBalanceByAmountAndFeeAndShowsInTheDetail() {
        val phone = "13800013001"
        // The 200.0 balance is what the page shows as 200.00 below.
        AppDriver.verifiedUser(phone, 200.0)
        // the wallet's balance on the coin page opens the withdraw page
        val coins = Robolectric.buildActivity(RechargeCoinActivity::class.java).setup().get()
        var center: Fragment? = null
        AppDriver.waitUntil("the coin center") {
            // The coin center fragment is added after setup() returns, so it is polled for until
            // its view exists.
            center = coins.supportFragmentManager.fragments.firstOrNull { it is RechargeCoinCenterFragment }
            center?.view != null
        }
        tap(center!!.requireView().findViewById(R.id.layout_balance))
        val page = AppDriver.follow(coins, NewWithdrawActivity::class.java)
        ready(page)
        assertEquals("200.00", text(page, R.id.tv_balance))

        var dialog = methods(page)
        // Before binding, the Alipay row offers 绑定. After binding it reads 解绑, which is awaited
        // once the dialog is reopened.
        assertEquals("绑定", dialog.requireDialog().findViewById<TextView>(R.id.tv_alipay_bind).text.toString())
        tap(dialog.requireDialog().findViewById(R.id.tv_alipay_bind))
        val bind = AppDriver.follow(page, WithdrawBindAlipayActivity::class.java)
        type(bind, R.id.et_realName, "张三")
        type(bind, R.id.et_id_num, "11010519491231002X")
        type(bind, R.id.et_aliCount, "13800013001")
        tap(bind.findViewById(R.id.btn_get_code))
        // The countdown text shows the code was sent, so smsCode has a code to return.
        AppDriver.waitUntil("the countdown") { text(bind, R.id.btn_get_code).startsWith("重新获取") }
        type(bind, R.id.et_phone_code, server.smsCode(phone))
        tap(bind.findViewById(R.id.btn_confirm))
        AppDriver.waitUntil("the binding") { bind.isFinishing }

        // The dialog is reopened so a new instance reflects the account just bound.
        dialog = methods(page)
        AppDriver.waitUntil("the bound account") { dialog.requireDialog().findViewById<TextView>(R.id.tv_alipay_bind).text == "解绑" }
        tap(dialog.requireDialog().findViewById(R.id.layout_alipay))
        assertTrue(text(page, R.id.tv_withdraw_method).startsWith("支付宝("))

        type(page, R.id.et_withdraw_money, "100")
        // 2100 ms, because the accepted withdrawal shows a toast that must not be dropped.
        tap(page.findViewById(R.id.tv_withdraw_confirm), 2100)
        // 100 and its 10% fee
        AppDriver.waitUntil("the lower balance") { text(page, R.id.tv_balance) == "90.00" }
        assertTrue(ShadowToast.showedToast("申请提现成功"))

        tap(page.findViewById(R.id.tv_title_right))
        val detail = AppDriver.follow(page, NewWithdrawDetailActivity::class.java)
        val rows = detail.findViewById<RecyclerView>(R.id.rv_data).adapter as NewMyBalanceDetailAdapter
        AppDriver.waitUntil("the withdrawal in the detail") { rows.data.size == 1 }
        // The detail lists one row of 110.0, which is the 100 withdrawn plus its 10 fee. The row
        // shows it as -110.0.
        assertEquals(listOf("结算提现" to 110.0), rows.data.map { it.title to it.num })
        AppDriver.waitUntil("the row") { detail.findViewById<RecyclerView>(R.id.rv_data).findViewHolderForAdapterPosition(0) != null }
        val row = detail.findViewById<RecyclerView>(R.id.rv_data).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("-110.0 元(在途)", row.findViewById<TextView>(R.id.tv_money).text.toString())
        // The detail screen shows its own balance: 200 less 110 gives 90.00.
        AppDriver.waitUntil("the detail's balance") { text(detail, R.id.tv_balance) == "90.00 元" }
    }

    @Test
    fun anEmptyAmountOrOneOverTheBalanceIsRefusedBeforeAnyRequest() {
        val phone = "13800013002"
        AppDriver.verifiedUser(phone, 50.0)
        // The account is bound up front, so the dialog's Alipay row can be picked without going
        // through the binding screen.
        AppDriver.bindAlipay(phone)
        val page = page()
        // The refusals come in order: no method, then no amount, then too large. Each tap waits
        // 2100 ms because each one raises a toast.
        tap(page.findViewById(R.id.tv_withdraw_confirm), 2100)
        awaitToast("请选择提现到账方式")
        tap(methods(page).requireDialog().findViewById(R.id.layout_alipay))
        assertEquals("支付宝(z****n@b.com)>", text(page, R.id.tv_withdraw_method))

        tap(page.findViewById(R.id.tv_withdraw_confirm), 2100)
        awaitToast("请输入金额")
        // 50 less the 10% fee leaves 45 to withdraw
        type(page, R.id.et_withdraw_money, "45.01")
        tap(page.findViewById(R.id.tv_withdraw_confirm), 2100)
        awaitToast("余额不足")
        // The short sleep and idling the main looper let any pending work run. The unchanged 50.00
        // and the missing success toast then show nothing was sent.
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("50.00", text(page, R.id.tv_balance))
        assertFalse(ShadowToast.showedToast("申请提现成功"))
    }

    @Test
    fun aBankCardIsAddedWithTheCodeToItsPhoneThenRemoved() {
        AppDriver.verifiedUser("13800013003", 10.0)
        val page = page()
        tap(methods(page).requireDialog().findViewById(R.id.layout_bank_add))
        val add = AppDriver.follow(page, WithdrawBindBankCardActivity::class.java)
        type(add, R.id.et_realName, "张三")
        type(add, R.id.et_id_num, "11010519491231002X")
        type(add, R.id.et_bank_name, "招商银行")
        type(add, R.id.et_bank_num, "6225880112345678")
        // The code goes to the card's phone, not the signed-in user's, and is read from the server
        // by that number.
        type(add, R.id.et_phone, "13900013003")
        tap(add.findViewById(R.id.tv_get_code))
        AppDriver.waitUntil("the countdown") { text(add, R.id.tv_get_code).startsWith("重新获取") }
        type(add, R.id.et_phone_code, server.smsCode("13900013003"))
        tap(add.findViewById(R.id.btn_confirm))
        AppDriver.waitUntil("the card bound") { add.isFinishing }

        var dialog = methods(page)
        var list = dialog.requireDialog().findViewById<RecyclerView>(R.id.rv_data)
        AppDriver.waitUntil("the card") { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(listOf("招商银行"), (list.adapter as WithdrawMethodAdapter).data.map { it.backName })
        // Tapping the card's row picks it as the withdrawal method, and the page label then starts
        // with the bank name.
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(text(page, R.id.tv_withdraw_method).startsWith("招商银行("))

        dialog = methods(page)
        list = dialog.requireDialog().findViewById(R.id.rv_data)
        AppDriver.waitUntil("the card") { list.findViewHolderForAdapterPosition(0) != null }
        // The row's tv_bind button asks for confirmation in a CommonNoticeDialog. That dialog is a
        // child of the method dialog, so shown polls its childFragmentManager.
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.tv_bind))
        tap(shown<CommonNoticeDialog> { dialog.childFragmentManager }.requireDialog().findViewById(R.id.btn_right))
        AppDriver.waitUntil("the card removed") { (list.adapter as WithdrawMethodAdapter).data.isEmpty() }
        // With the chosen card removed, the method label falls back to its prompt.
        assertEquals("请选择结算到账方式", text(page, R.id.tv_withdraw_method))
    }

    @Test
    fun aUserWithoutTheRealNameCheckIsSentToIt() {
        // The user is only signed in, without the real-name check, so the method tap opens
        // UserOcrActivity with a toast instead of the dialog.
        AppDriver.signIn("13800013004")
        val page = page()
        tap(page.findViewById(R.id.tv_withdraw_method), 2100)
        AppDriver.follow(page, UserOcrActivity::class.java)
        assertTrue(ShadowToast.showedToast("请先完成实名认证"))
        assertTrue(page.supportFragmentManager.fragments.none { it is BalanceWithdrawMethodDialog })
    }
}
