/*
 * Buys the course on BuyCourseActivity for a user given 120 coins. The price must read 100 and the
 * confirm dialog must name that amount; after the right button is pressed, the server balance must
 * reach 120 − 100 = 20.0.
 */
package com.alralin.mvvm.ui.temporary

import android.view.View
import android.widget.TextView
import com.alralin.AppDriver
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.belretix.ylde.R
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The course purchase (userBuyActive) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class BuyCourseTest {

    @Test
    fun theCourseIsBoughtForItsCoinPrice() {
        AppDriver.signIn("13800001605")
        AppDriver.server().setBalance("13800001605", "mbBalance", 120.0)
        val page = Robolectric.buildActivity(BuyCourseActivity::class.java).setup().get()
        AppDriver.waitUntil("the course") { page.findViewById<TextView>(R.id.tv_price).text == "100" }
        page.findViewById<View>(R.id.tv_confirm).performClick()
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<CommonNoticeDialog>().first()
        assertEquals("确认消耗100金币参与吗？", dialog.requireView().findViewById<TextView>(R.id.tv_content).text.toString())
        dialog.requireView().findViewById<View>(R.id.btn_right).performClick()
        // Each poll makes a new MyViewModel and awaits a fresh coin detail, so the wait ends only
        // when the server itself reports the deduction.
        AppDriver.waitUntil("the purchase") {
            val vm = MyViewModel()
            vm.welfareCenterCoinDetail()
            AppDriver.await(vm.getWelfareCoinDetailResult).allYlb == "20.0"
        }
    }
}
