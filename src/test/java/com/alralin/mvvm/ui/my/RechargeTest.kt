/*
 * Drives RechargeActivity as the My tab's entries open it, and checks its two tabs against server
 * data. recharge builds a main activity, switches to the My tab, taps an entry, follows the
 * started RechargeActivity and waits until both tab fragments have views. tab and vipList then
 * pull the VIP fragment, the gold fragment or the plan list out of that screen. One test buys a
 * coin package through VipCenterViewModel first, so the records screen has a row to show. The
 * other taps a VIP plan and reads the order string from the fragment's MyViewModel.
 */
package com.alralin.mvvm.ui.my

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alralin.AppDriver
import com.alralin.MhxqMainActivity
import com.alralin.mvvm.adapter.my.GuessYouLikeAdapter
import com.alralin.mvvm.adapter.my.RechargeGoldAdapter
import com.alralin.mvvm.adapter.my.RechargeVipAdapter
import com.alralin.mvvm.model.request.VipCoinPayReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.mvvm.viewmodel.viewmodel.VipCenterViewModel
import com.belretix.ylde.R
import com.calrolix.lib_core.storage.UserInfoUtil
import com.flyco.tablayout.CommonTabLayout
import com.youth.banner.Banner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The My page's 我的金币 and 立即开通 entries: RechargeActivity, its VIP and gold tabs, and the coin records. */
@RunWith(RobolectricTestRunner::class)
class RechargeTest {

    @After
    fun settle() = AppDriver.settle()

    /** The recharge screen as the My page's entry opens it, once both tabs are up. */
    private fun recharge(entry: Int): RechargeActivity {
        // Builds a new main activity on every call.
        val main = Robolectric.buildActivity(MhxqMainActivity::class.java).setup().get()
        (main.findViewById<CommonTabLayout>(R.id.main_tab).getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        AppDriver.waitUntil("the My tab") { main.supportFragmentManager.fragments.any { it is MyFragment && it.view != null } }
        main.supportFragmentManager.fragments.first { it is MyFragment }.requireView().findViewById<View>(entry).performClick()
        val recharge = AppDriver.follow(main, RechargeActivity::class.java)
        // Both RechargeVipFragment and RechargeGoldFragment must have views before tab can read
        // them.
        AppDriver.waitUntil("both tabs") { recharge.supportFragmentManager.fragments.count { it.view != null } == 2 }
        return recharge
    }

    /**
     * Returns the first fragment of type T and throws NoSuchElementException if there is none.
     */
    private inline fun <reified T> tab(recharge: RechargeActivity): T = recharge.supportFragmentManager.fragments.filterIsInstance<T>().first()

    private fun vipList(recharge: RechargeActivity) = tab<RechargeVipFragment>(recharge).requireView().findViewById<RecyclerView>(R.id.rv_vip)

    @Test
    fun theCoinEntryListsThePlansAndPackagesAndTheRecordsListTheCoinsBought() {
        AppDriver.signIn("13800230001")
        // The balance is set before the coin purchase below, which leaves the one record the
        // records screen lists.
        AppDriver.server().setBalance("13800230001", "balance", 10.0)
        val wallet = VipCenterViewModel()
        wallet.coinNewPay(VipCoinPayReq(payType = 5, recreationBabyId = "1", clientType = 2))
        AppDriver.await(wallet.newCoinPayResult)

        val recharge = recharge(R.id.ll_recharge)
        val plans = vipList(recharge).adapter as RechargeVipAdapter
        AppDriver.waitUntil("the plans") { plans.data.isNotEmpty() }
        assertEquals(listOf("黄金会员", "钻石会员"), plans.data.map { it.typeName })
        val guess = tab<RechargeVipFragment>(recharge).requireView().findViewById<RecyclerView>(R.id.rv_guess).adapter as GuessYouLikeAdapter
        AppDriver.waitUntil("猜你喜欢") { guess.data.size == 3 }
        // to the gold tab: the banner swiped on to its second card
        recharge.findViewById<Banner<*, *>>(R.id.banner).apply { setCurrentItem(currentItem + 1) }
        // Idling the main looper for a second lets the banner's page change run and the gold tab
        // show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val gold = tab<RechargeGoldFragment>(recharge).requireView()
        val packages = gold.findViewById<RecyclerView>(R.id.rv_gold).adapter as RechargeGoldAdapter
        AppDriver.waitUntil("the packages") { packages.data.isNotEmpty() }
        // The packages are expected in this order: 100, 600, 3000.
        assertEquals(listOf(100.0, 600.0, 3000.0), packages.data.map { it.rechargeNumber })

        gold.findViewById<TextView>(R.id.tv_recharge_log).apply { assertEquals("充值记录", text.toString()) }.performClick()
        val log = AppDriver.follow(recharge, RechargeLogActivity::class.java).findViewById<RecyclerView>(R.id.rv_log)
        AppDriver.waitUntil("the record") { log.findViewHolderForAdapterPosition(0) != null }
        val row = log.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("充值100金币", row.findViewById<TextView>(R.id.tv_name).text.toString())
        // The sign and the amount sit in two TextViews; joined, they read +100.
        assertEquals("+100", row.findViewById<TextView>(R.id.tv_gold).text.toString() + row.findViewById<TextView>(R.id.tv_gold_count).text)
    }

    @Test
    fun aVipPlanBoughtThroughAlipayStaysUnopenedWhileItsOrderIsUnpaid() {
        AppDriver.signIn("13800230002")
        val recharge = recharge(R.id.tv_open_vip)
        val plans = vipList(recharge)
        AppDriver.waitUntil("the plans") { plans.findViewHolderForAdapterPosition(0) != null }
        plans.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // ViewModelProvider on the VIP fragment returns that fragment's own MyViewModel, the one
        // the plan tap used, so its order result can be awaited.
        val order = ViewModelProvider(tab<RechargeVipFragment>(recharge))[MyViewModel::class.java].vipRechargeResult
        // The order string ends with the first plan's amount, 19.9.
        assertTrue(AppDriver.await(order).endsWith("&total_amount=19.9"))
        val answered = System.currentTimeMillis() + 500
        // Lets half a second of wall time pass for the payment answer before checking.
        AppDriver.waitUntil("the Alipay answer") { System.currentTimeMillis() > answered }
        // The order was never paid: the VIP status is not "1" and no success toast was shown.
        assertNotEquals("1", UserInfoUtil.getVipStatus())
        assertFalse(ShadowToast.showedToast("充值成功"))
    }
}
