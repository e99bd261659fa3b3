/*
 * Runs the props purchase flows end to end. A prop bought with enough coins shows in my props and
 * lowers the balance, while too few coins lead to the coin recharge page. coins() and
 * getMyPropList read the server through fresh MyViewModel instances, so the checks do not depend
 * on what the pages cache. confirm() finds a CommonNoticeDialog by its exact text and presses its
 * right button; the refused case needs it twice in a row.
 */
package com.alralin.mvvm.ui.props

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alralin.AppDriver
import com.alralin.mvvm.adapter.my.PropMallAdapter
import com.alralin.mvvm.ui.vip_center.RechargeCoinActivity
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.belretix.ylde.R
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The props mall (which the pre-sale screens open), a prop's detail and my props, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PropsTest {

    /**
     * allYlb comes back as a string such as "10.0", and the !! fails the test at once if it is
     * null.
     */
    private fun coins(): String {
        val vm = MyViewModel()
        vm.welfareCenterCoinDetail()
        return AppDriver.await(vm.getWelfareCoinDetailResult).allYlb!!
    }

    /** Confirms the dialog the detail page shows with that text. */
    private fun confirm(page: FragmentActivity, text: String) {
        // Matches only a notice whose content text is exactly the given text, so an earlier dialog
        // still in the fragment list is not pressed again.
        fun shown() = page.supportFragmentManager.fragments.filterIsInstance<CommonNoticeDialog>()
            .firstOrNull { it.view?.findViewById<TextView>(R.id.tv_content)?.text == text }
        AppDriver.waitUntil("the dialog $text") { shown() != null }
        // shown() is called again after the wait instead of reusing a value from inside the wait.
        shown()!!.requireView().findViewById<View>(R.id.btn_right).performClick()
    }

    private fun detail(id: Int): PropsDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PropsDetailActivity::class.java).putExtra("id", id)
        val page = Robolectric.buildActivity(PropsDetailActivity::class.java, intent).setup().get()
        // A non-empty prop name marks that the detail request has completed.
        AppDriver.waitUntil("the prop's detail") { page.findViewById<TextView>(R.id.tv_propName).text.isNotEmpty() }
        return page
    }

    @Test
    fun aPropBoughtFromTheMallWithEnoughCoinsShowsInMyPropsAndLowersTheCoins() {
        AppDriver.signIn("13800001601")
        // 60 coins against the 50-coin prop leaves 10.0, the value checked after the purchase.
        AppDriver.server().setBalance("13800001601", "mbBalance", 60.0)
        val mall = Robolectric.buildActivity(PropsMallActivity::class.java).setup().get()
        val rv = mall.findViewById<RecyclerView>(R.id.rv_playlet)
        val adapter = rv.adapter as PropMallAdapter
        // Both the data and a bound holder at position 0 are needed before the first row can be
        // clicked.
        AppDriver.waitUntil("the props") { adapter.data.isNotEmpty() && rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val detail = AppDriver.follow(mall, PropsDetailActivity::class.java)
        AppDriver.waitUntil("the prop's detail") { detail.findViewById<TextView>(R.id.tv_propName).text == "抢购加速卡" }
        detail.findViewById<View>(R.id.tv_buyProps).performClick()
        confirm(detail, "支付50金币购买抢购加速卡")
        AppDriver.waitUntil("the purchase") { detail.isFinishing }
        // A completed purchase finishes the detail page and also the mall behind it.
        assertTrue(mall.isFinishing)
        assertEquals("10.0", coins())

        val mine = Robolectric.buildActivity(MyPropsActivity::class.java).setup().get()
        val owned = mine.findViewById<RecyclerView>(R.id.rv_playlet).adapter as PropMallAdapter
        AppDriver.waitUntil("my props") { owned.data.isNotEmpty() }
        assertEquals(listOf("抢购加速卡"), owned.data.map { it.title })
        // With one prop owned, the empty layout is hidden.
        assertEquals(View.GONE, mine.findViewById<View>(R.id.emptyLayout).visibility)
    }

    @Test
    fun tooFewCoinsAreRefusedAndTheNoticeLeadsToTheCoinRecharge() {
        AppDriver.signIn("13800001602")
        // No balance is set for this user, so the 80-coin prop is out of reach, and the balance
        // afterwards reads "0.0".
        val detail = detail(2)
        detail.findViewById<View>(R.id.tv_buyProps).performClick()
        confirm(detail, "支付80金币购买限购提升卡")
        // the server refuses with 104 (余额不足); the page asks to recharge
        confirm(detail, "金币不足，立即前往金币充值")
        // shadowOf reads the intent that the second dialog's right button started, without
        // launching the activity.
        assertEquals(RechargeCoinActivity::class.java.name, shadowOf(detail).nextStartedActivity.component?.className)
        assertEquals("0.0", coins())
        val mine = MyViewModel()
        mine.getMyPropList()
        // No prop was granted, so the list is empty; the !! fails if it is null.
        assertEquals(0, AppDriver.await(mine.getPropMyResult)!!.size)
    }
}
