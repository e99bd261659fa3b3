/*
 * Drives RechargeCoinActivity from choosing a package to paying, and checks the outcome through
 * the server's wallet. page() waits for the coin-center fragment and its first package row. buy()
 * picks a package and a pay type, waits for the pay dialog to settle, and confirms through its
 * agreement notice, while shown() waits for the newest usable fragment of a type. Paying from the
 * balance leads to a BalanceBuyDialog, a short balance is refused with the pay dialog left open,
 * pay type 1 opens a browser URL, and a user without an inviter is sent to InviterActivity.
 */
package com.alralin.mvvm.ui.vip_center

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.alralin.AppDriver
import com.alralin.mvvm.adapter.home.EntrainmentCoinAdapter
import com.alralin.mvvm.adapter.my.MyCoinDetailAdapter
import com.alralin.mvvm.adapter.my.PointsDetailAdapter
import com.alralin.mvvm.dialog.my.BalanceBuyDialog
import com.alralin.mvvm.dialog.my.PayDialog
import com.alralin.mvvm.dialog.my.RuleDialog
import com.alralin.mvvm.model.response.MyWalletInfoModel
import com.alralin.mvvm.model.response.PayTypeInfoModel
import com.alralin.mvvm.ui.my.activity.EntertainmentCoinCenterActivity
import com.alralin.mvvm.ui.my.points.PointsDetailActivity
import com.alralin.mvvm.ui.my.setting.InviterActivity
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.alralin.mvvm.viewmodel.viewmodel.VipCenterViewModel
import com.belretix.ylde.R
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The coin recharge page (RechargeCoinActivity): packages, paying from the balance or through a pay URL. */
@RunWith(RobolectricTestRunner::class)
class RechargeCoinTest {

    @Before
    fun forgetTaps() = AppDriver.forgetTaps()

    /**
     * Set by page(); buy() and the tests reach the fragment managers through it, so page() must
     * run first.
     */
    private lateinit var activity: RechargeCoinActivity

    private fun page(): View {
        activity = Robolectric.buildActivity(RechargeCoinActivity::class.java).setup().get()
        var page: Fragment? = null
        AppDriver.waitUntil("the coin center") {
            // The fragment's view can still be null just after the fragment is added, so the wait
            // requires both.
            page = activity.supportFragmentManager.fragments.firstOrNull { it is RechargeCoinCenterFragment }
            page?.view != null
        }
        val coins = page!!.requireView().findViewById<RecyclerView>(R.id.rv_coin)
        AppDriver.waitUntil("the packages") { coins.findViewHolderForAdapterPosition(0) != null }
        return page!!.requireView()
    }

    /**
     * Takes the last matching fragment that is added and, for a dialog fragment, already has its
     * Dialog, so requireDialog() on the result does not throw.
     */
    private inline fun <reified T : Fragment> shown(crossinline fm: () -> FragmentManager): T {
        var found: T? = null
        AppDriver.waitUntil("${T::class.java.simpleName} shown") {
            found = fm().fragments.filterIsInstance<T>().lastOrNull { it.isAdded && (it !is DialogFragment || it.dialog != null) }
            found != null
        }
        return found!!
    }

    /** Package at position, then the pay type of that type in the pay dialog, then confirm; the agreement asked is accepted. */
    private fun buy(page: View, position: Int, payType: Int): PayDialog {
        page.findViewById<RecyclerView>(R.id.rv_coin).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        page.findViewById<View>(R.id.btn_confirm).performClick()
        val pay = shown<PayDialog> { activity.supportFragmentManager }
        val methods = pay.requireDialog().findViewById<RecyclerView>(R.id.rv_pay_method)
        AppDriver.waitUntil("the pay types") { methods.findViewHolderForAdapterPosition(0) != null }
        @Suppress("UNCHECKED_CAST")
        val types = (methods.adapter as com.chad.library.adapter.base.BaseQuickAdapter<PayTypeInfoModel?, *>).data
        // The row is found by pay type value rather than by a fixed position, because rows come in
        // the server's order; a missing type gives -1 and a failing !!.
        methods.findViewHolderForAdapterPosition(types.indexOfFirst { it?.type == payType })!!.itemView.performClick()
        // the chosen row is bound again on the next frame, and tells the dialog its type
        AppDriver.waitUntil("the choice") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Each poll advances the looper 20 ms and stops once the list has no pending layout or
            // adapter update, meaning the rebind after the click has happened.
            !methods.isLayoutRequested && !methods.hasPendingAdapterUpdates()
        }
        // the dialog's balance line shows once the wallet and the service charge have come
        AppDriver.waitUntil("the balance line") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The row of type 5 shows the balance; its text starts with the available-balance
            // wording only once the wallet and the service charge are known.
            val row = methods.findViewHolderForAdapterPosition(types.indexOfFirst { it?.type == 5 })?.itemView
            row?.findViewById<TextView>(R.id.iv_balance)?.text?.startsWith("余额（可用") == true
        }
        pay.requireDialog().findViewById<View>(R.id.tv_confirm).performClick()
        // The agreement notice lives on the pay dialog's child fragment manager, not on the
        // activity's.
        shown<CommonNoticeDialog> { pay.childFragmentManager }.requireDialog().findViewById<View>(R.id.btn_right).performClick()
        return pay
    }

    /**
     * Reads the wallet from the server through a new VipCenterViewModel.
     */
    private fun wallet(): MyWalletInfoModel {
        val vm = VipCenterViewModel()
        vm.getMyWalletInfo()
        return AppDriver.await(vm.getWalletInfoResult)
    }

    @Test
    fun thePackagesShowAndTheBalancePaysForCoinsWhichTheFlowDetailLists() {
        AppDriver.signIn("13800011101")
        // 10.0 covers the 600-coin package at 6.00 plus the 0.30 charge, which leaves 3.70.
        AppDriver.server().setBalance("13800011101", "balance", 10.0)
        val page = page()
        val packages = (page.findViewById<RecyclerView>(R.id.rv_coin).adapter as EntrainmentCoinAdapter).data
        // Packages come in the server's order, so position 1 is the 600-coin one.
        assertEquals(listOf("100", "600", "3000"), packages.map { it.coin })

        // 600 coins for ¥6 plus the 5% service charge
        buy(page, 1, 5)
        val confirm = shown<BalanceBuyDialog> { activity.supportFragmentManager }
        // The charge is 5% of 6: 6 × 0.05 = 0.3.
        assertEquals("¥0.3元", confirm.requireDialog().findViewById<TextView>(R.id.tv_free).text.toString())
        // a tap on a view of the pay dialog's confirm id within half a second counts as a double tap
        val shownAt = System.currentTimeMillis()
        // More than 600 ms of wall time passes, so the tap below falls outside the half-second
        // window.
        AppDriver.waitUntil("a pause") { System.currentTimeMillis() - shownAt > 600 }
        confirm.requireDialog().findViewById<View>(R.id.tv_confirm).performClick()
        shown<CommonNoticeDialog> { activity.supportFragmentManager }.requireDialog().findViewById<View>(R.id.btn_right).performClick()
        AppDriver.waitUntil("the coins") { page.findViewById<TextView>(R.id.tv_coin).text.toString() == "600" }
        // 10.00 − 6.00 − 0.30 = 3.70, shown with two decimals by getBalance_2.
        assertEquals("3.70", wallet().getBalance_2())

        page.findViewById<View>(R.id.layout_coin).performClick()
        val detail = AppDriver.follow(activity, EntertainmentCoinCenterActivity::class.java)
        val rows = detail.findViewById<RecyclerView>(R.id.rv_data).adapter as MyCoinDetailAdapter
        AppDriver.waitUntil("the move") { rows.data.isNotEmpty() }
        // A single flow row for the recharge of 600 coins.
        assertEquals(listOf("充值600金币" to 600.0), rows.data.map { it.title to it.num })
        assertEquals(1, rows.data[0].flowDirection)
        // The top-right icon opens the rules dialog, which is checked by its title.
        detail.findViewById<View>(R.id.iv_top_right).performClick()
        val rule = detail.supportFragmentManager.fragments.filterIsInstance<RuleDialog>().first()
        assertEquals("金币规则", rule.requireDialog().findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun aBalanceShortOfPriceAndChargeIsRefused() {
        AppDriver.signIn("13800011102")
        // 6.0 pays the 6.00 price but not the 0.30 charge, so the order is refused.
        AppDriver.server().setBalance("13800011102", "balance", 6.0)
        buy(page(), 1, 5)
        // refused at once (its toast may be swallowed by ToastUtils' 2 s throttle): no confirmation, the pay dialog stays
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.supportFragmentManager.fragments.any { it is BalanceBuyDialog })
        assertTrue(activity.supportFragmentManager.fragments.any { it is PayDialog })
        val wallet = wallet()
        // The balance is unchanged and no coins were added.
        assertEquals("6.00", wallet.getBalance_2())
        assertEquals("0", wallet.coin)
    }

    @Test
    fun anAlipayOrderOpensItsPayUrlInTheBrowserAndCreditsNothing() {
        // Unlike the user of the inviter test, this user signs in with a second argument.
        AppDriver.signIn("13800011103", "YLDE01")
        buy(page(), 0, 1)
        var intent: Intent? = null
        // nextStartedActivity takes one intent off the queue on each call, so the wait keeps the
        // first non-null one it gets.
        AppDriver.waitUntil("the browser") { intent = shadowOf(activity).nextStartedActivity; intent != null }
        assertEquals(Intent.ACTION_VIEW, intent!!.action)
        // The pay URL sits under /pay/ on the server's base URL.
        assertTrue(intent!!.dataString!!.startsWith(AppDriver.server().baseUrl() + "/pay/"))
        // Opening the URL credits nothing, so the coins stay "0".
        assertEquals("0", wallet().coin)
    }

    @Test
    fun withoutAnInviterTheOrderSendsTheUserToBindOne() {
        AppDriver.signIn("13800011104")
        buy(page(), 0, 2)
        // The test passes when the order leads to InviterActivity.
        AppDriver.follow(activity, InviterActivity::class.java)
    }

    @Test
    fun theWatchRewardShowsInThePointsAndItsDetail() {
        AppDriver.signIn("13800011107")
        val reward = PlayletViewModel()
        // The watch reward is claimed before the page opens, so the points line loads with it
        // already counted.
        reward.welfareCenterWatchVideoRewardCoin()
        AppDriver.await(reward.welfareWatchVideoRewardCoinResult)
        val page = page()
        // The 10-point reward is shown with two decimals.
        AppDriver.waitUntil("the points") { page.findViewById<TextView>(R.id.tv_points).text.toString() == "10.00" }
        page.findViewById<View>(R.id.layout_points).performClick()
        val detail = AppDriver.follow(activity, PointsDetailActivity::class.java)
        val rows = detail.findViewById<RecyclerView>(R.id.rv_data).adapter as PointsDetailAdapter
        AppDriver.waitUntil("the move") { rows.data.isNotEmpty() }
        // The points detail lists a single watch-reward row of 10.
        assertEquals(listOf("看剧奖励" to 10.0), rows.data.map { it?.title to it?.num })
    }
}
