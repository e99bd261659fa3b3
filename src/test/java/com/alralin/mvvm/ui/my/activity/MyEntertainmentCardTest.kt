/*
 * Tests the entertainment-card screen opened on its first page, where
 * VipCenterEntertainmentCardFragment sells a card. One test gives the user 500 coins, buys the
 * 300-coin card, checks the server's wallet drops to 200, and then finds the card in the user's
 * own list. The other leaves the balance unset, so the buy tap raises the insufficient-coin
 * dialog, whose confirm button starts RechargeCoinActivity. open() returns only after both the
 * price text and the wallet result have arrived, so every tap that follows acts on a loaded page.
 */
package com.alralin.mvvm.ui.my.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alralin.AppDriver
import com.alralin.mvvm.adapter.my.MyEntertainmentCardAdapter
import com.alralin.mvvm.dialog.home.EntrainmentCoinInsufficientDialog
import com.alralin.mvvm.ui.my.fragment.MyEntertainmentCardFragment
import com.alralin.mvvm.ui.vip_center.RechargeCoinActivity
import com.alralin.mvvm.ui.vip_center.VipCenterEntertainmentCardFragment
import com.alralin.mvvm.viewmodel.viewmodel.VipCenterViewModel
import com.belretix.ylde.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Entertainment cards (MyEntertainmentCardActivity): the cards on sale bought with coins, and the user's own. */
@RunWith(RobolectricTestRunner::class)
class MyEntertainmentCardTest {

    @Before
    fun forgetTaps() = AppDriver.forgetTaps()

    private fun open(): Pair<MyEntertainmentCardActivity, View> {
        // A currentPage of 0 is the page whose VipCenterEntertainmentCardFragment open() then
        // polls for.
        val intent = Intent(RuntimeEnvironment.getApplication(), MyEntertainmentCardActivity::class.java).putExtra("currentPage", 0)
        val activity = Robolectric.buildActivity(MyEntertainmentCardActivity::class.java, intent).setup().get()
        var shop: View? = null
        // The fragment may not be attached yet when setup() returns, so the lookup repeats inside
        // the wait. shop keeps the view from the last passing check, and the !! on return relies
        // on that wait having succeeded.
        AppDriver.waitUntil("the cards on sale") {
            shop = activity.supportFragmentManager.fragments.filterIsInstance<VipCenterEntertainmentCardFragment>().firstOrNull()?.view
            shop?.findViewById<TextView>(R.id.tv_pay_price)?.text?.isNotEmpty() == true
        }
        val page = activity.supportFragmentManager.fragments.filterIsInstance<VipCenterEntertainmentCardFragment>()[0]
        // Both tests tap the buy button straight after open(), so the page's wallet result is
        // awaited here first.
        AppDriver.waitUntil("the coins") { ViewModelProvider(page)[VipCenterViewModel::class.java].getWalletInfoResult.value != null }
        return activity to shop!!
    }

    @Test
    fun aCardBoughtWithCoinsIsListedAmongTheUsersCards() {
        AppDriver.signIn("13800011108")
        // 500 coins against the 300 price leaves 200, the value the wallet check below expects.
        AppDriver.server().setBalance("13800011108", "mbBalance", 500.0)
        val (activity, shop) = open()
        assertEquals("300", shop.findViewById<TextView>(R.id.tv_pay_price).text.toString())
        shop.findViewById<View>(R.id.btn_confirm).performClick()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<VipCenterEntertainmentCardFragment>()[0]
        AppDriver.await(ViewModelProvider(page)[VipCenterViewModel::class.java].entertainmentCardBuyResult)
        // A fresh view model queries the wallet again, so the 200 is read from the server's state
        // rather than from the page's cached result.
        val vm = VipCenterViewModel()
        vm.getMyWalletInfo()
        assertEquals("200", AppDriver.await(vm.getWalletInfoResult).coin)

        // The title's right-hand action brings up MyEntertainmentCardFragment, which lists the
        // user's own cards.
        activity.findViewById<View>(R.id.tv_title_right).performClick()
        val mine = activity.supportFragmentManager.fragments.filterIsInstance<MyEntertainmentCardFragment>().first()
        val cards = mine.requireView().findViewById<RecyclerView>(R.id.rv_playlet).adapter as MyEntertainmentCardAdapter
        AppDriver.waitUntil("the user's card") { cards.data.isNotEmpty() }
        // Exactly one card must be listed, compared as a pair of name and waitingCoin.
        assertEquals(listOf("月卡" to "600"), cards.data.map { it.name to it.waitingCoin })
    }

    @Test
    fun tooFewCoinsOfferTheCoinRecharge() {
        // No balance is set for this user, so the buy tap is expected to run short of coins.
        AppDriver.signIn("13800011109")
        val (activity, shop) = open()
        shop.findViewById<View>(R.id.btn_confirm).performClick()
        // first() throws if the dialog has not been added to the activity's fragment manager by
        // the time the click returns.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<EntrainmentCoinInsufficientDialog>().first()
        dialog.requireDialog().findViewById<View>(R.id.tv_confirm).performClick()
        // nextStartedActivity is Robolectric's record of the last activity started from this one,
        // and its component must name the recharge screen.
        assertEquals(RechargeCoinActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
