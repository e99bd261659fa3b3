/*
 * Checks the welfare center: the watch task sends the main screen back to its first page, and the
 * daily sign-in pays coins once per day. open builds WelfareCenterActivity and waits until the
 * task list has data and a laid-out first row. button finds a task's row by its type in the
 * adapter data and returns that row's confirm view. Type 7 is the watch task and type 4 the
 * sign-in.
 */
package com.alralin.mvvm.ui.my

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alralin.AppDriver
import com.alralin.mvvm.adapter.my.MyCoinDetailDetailAdapter
import com.alralin.mvvm.adapter.my.WelfareTaskAdapter
import com.alralin.mvvm.dialog.home.SignInDayDialog
import com.alralin.mvvm.ui.my.activity.EntertainmentCoinDetailActivity
import com.alralin.mvvm.ui.my.activity.WelfareCenterActivity
import com.belretix.ylde.R
import com.flyco.tablayout.CommonTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The welfare center against the server stand-in: daily sign-in, and the task that leads to the theatre. */
@RunWith(RobolectricTestRunner::class)
class WelfareCenterTest {

    @After
    fun settle() = AppDriver.settle()

    private fun open(): Pair<WelfareCenterActivity, RecyclerView> {
        val page = Robolectric.buildActivity(WelfareCenterActivity::class.java).setup().get()
        val tasks = page.findViewById<View>(R.id.view_task_normal).findViewById<RecyclerView>(R.id.rv_task_normal)
        // Also waiting for a holder at position 0 means the rows are laid out, so button can find
        // their holders.
        AppDriver.waitUntil("the tasks") { (tasks.adapter?.itemCount ?: 0) > 0 && tasks.findViewHolderForAdapterPosition(0) != null }
        return page to tasks
    }

    private fun button(tasks: RecyclerView, type: Int): TextView {
        // indexOfFirst gives -1 when no task has the type; the holder lookup then returns null and
        // the !! throws. Only rows already laid out have holders.
        val row = (tasks.adapter as WelfareTaskAdapter).data.indexOfFirst { it.type == type }
        return tasks.findViewHolderForAdapterPosition(row)!!.itemView.findViewById(R.id.tv_confirm)
    }

    @Test
    fun theWatchTaskClosesTheCenterAndTheMainScreenShowsTheTheatre() {
        // The main activity is launched before signing in, so it holds the pager that the task
        // later moves.
        val main = AppDriver.toMain(AppDriver.launch())
        AppDriver.signIn("13800001604")
        (main.findViewById<CommonTabLayout>(R.id.main_tab).getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        // Index 2 of the tab row puts the pager on page 2, so the move back to 0 can be seen.
        assertEquals(2, main.findViewById<ViewPager2>(R.id.view_pager2).currentItem)

        val (page, tasks) = open()
        button(tasks, 7).performClick()
        // The task finishes the center and sets the main pager to page 0.
        assertEquals(true, page.isFinishing)
        assertEquals(0, main.findViewById<ViewPager2>(R.id.view_pager2).currentItem)
    }

    @Test
    fun signingInPaysTheDaysCoinsOnceAndASecondSignInThatDayIsRefused() {
        AppDriver.signIn("13800001603")
        val (page, tasks) = open()
        fun signInButton() = button(tasks, 4)
        // This user starts with 0 coins.
        AppDriver.waitUntil("the balance") { page.findViewById<TextView>(R.id.tv_balance).text.toString() == "0.0 金币" }

        signInButton().performClick()
        AppDriver.waitUntil("the sign-in dialog") { page.supportFragmentManager.fragments.any { it is SignInDayDialog } }
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<SignInDayDialog>().first()
        assertEquals("签到成功，已连续签到1天", dialog.requireView().findViewById<TextView>(R.id.tv_sign_in_day_count).text.toString())
        AppDriver.waitUntil("the day's coins") { page.findViewById<TextView>(R.id.tv_balance).text.toString() == "10.0 金币" }
        // The gift coin line shows 10, the day's reward.
        assertEquals("10>", page.findViewById<TextView>(R.id.tv_gift_coin).text.toString())
        AppDriver.waitUntil("the task done") { signInButton().text == "已完成" }

        // past the double-tap guard, the same button again
        val first = System.currentTimeMillis()
        // Lets 600 ms of wall time pass before the second tap.
        AppDriver.waitUntil("the tap guard") { System.currentTimeMillis() - first > 600 }
        signInButton().performClick()
        AppDriver.waitUntil("the refusal") { ShadowToast.showedToast("今日已签到") }
        // Still one dialog: the refused sign-in adds none.
        assertEquals(1, page.supportFragmentManager.fragments.count { it is SignInDayDialog })
        assertEquals("10.0 金币", page.findViewById<TextView>(R.id.tv_balance).text.toString())

        // the coin detail lists the one reward
        val detail = Robolectric.buildActivity(EntertainmentCoinDetailActivity::class.java).setup().get()
        val records = detail.findViewById<RecyclerView>(R.id.rv_data).adapter as MyCoinDetailDetailAdapter
        AppDriver.waitUntil("the coin records") { records.data.isNotEmpty() }
        // One record, with flowDirection 1.
        assertEquals(listOf("签到奖励" to 1), records.data.map { it.title to it.flowDirection })
    }
}
