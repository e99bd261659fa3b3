package com.alralin.mvvm.ui.my

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alralin.AppDriver
import com.alralin.mvvm.adapter.my.WelfareTaskAdapter
import com.alralin.mvvm.dialog.home.SignInDayDialog
import com.alralin.mvvm.ui.my.activity.WelfareCenterActivity
import com.belretix.ylde.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The welfare center's daily sign-in against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class WelfareCenterTest {

    @Test
    fun signingInPaysTheDaysCoinsOnceAndASecondSignInThatDayIsRefused() {
        AppDriver.signIn("13800001603")
        val page = Robolectric.buildActivity(WelfareCenterActivity::class.java).setup().get()
        val tasks = page.findViewById<View>(R.id.view_task_normal).findViewById<RecyclerView>(R.id.rv_task_normal)
        val adapter = tasks.adapter as WelfareTaskAdapter
        fun signInButton(): TextView {
            val row = adapter.data.indexOfFirst { it.type == 4 }
            return tasks.findViewHolderForAdapterPosition(row)!!.itemView.findViewById(R.id.tv_confirm)
        }
        AppDriver.waitUntil("the tasks") { adapter.data.isNotEmpty() && tasks.findViewHolderForAdapterPosition(0) != null }
        assertEquals("0.0 金币", page.findViewById<TextView>(R.id.tv_balance).text.toString())

        signInButton().performClick()
        AppDriver.waitUntil("the sign-in dialog") { page.supportFragmentManager.fragments.any { it is SignInDayDialog } }
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<SignInDayDialog>().first()
        assertEquals("签到成功，已连续签到1天", dialog.requireView().findViewById<TextView>(R.id.tv_sign_in_day_count).text.toString())
        AppDriver.waitUntil("the day's coins") { page.findViewById<TextView>(R.id.tv_balance).text.toString() == "10.0 金币" }
        AppDriver.waitUntil("the task done") { signInButton().text == "已完成" }

        // past the double-tap guard, the same button again
        val first = System.currentTimeMillis()
        AppDriver.waitUntil("the tap guard") { System.currentTimeMillis() - first > 600 }
        signInButton().performClick()
        AppDriver.waitUntil("the refusal") { ShadowToast.showedToast("今日已签到") }
        assertEquals(1, page.supportFragmentManager.fragments.count { it is SignInDayDialog })
        assertEquals("10.0 金币", page.findViewById<TextView>(R.id.tv_balance).text.toString())
    }
}
