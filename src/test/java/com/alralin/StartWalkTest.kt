/*
 * Walks a signed-in user from the launcher through the splash, the three main tabs and the screens
 * and dialogs they open, touching one control on each along the way. The helpers build on each
 * other: tap checks a view with onScreen, sends it a synthetic click and drains the main looper,
 * and opens and shown then wait for whatever that click brings up. Each step needs the screen the
 * step before it reached, so the calls must run in the order written.
 */
package com.alralin

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alralin.ad_video.MhxqSplashVideoActivity
import com.alralin.mvvm.dialog.home.InvestPlayletDialog
import com.alralin.mvvm.dialog.playlet_self.MhxqPlayletXuanJiDialog
import com.alralin.mvvm.ui.home.HomePlayletDetailActivity2
import com.alralin.mvvm.ui.my.RechargeActivity
import com.alralin.mvvm.ui.my.setting.SettingsActivity
import com.alralin.mvvm.ui.order.OrderCenterActivity
import com.alralin.mvvm.ui.playlet.MhxqLookPlayletActivity2
import com.alralin.mvvm.ui.withdraw.BalanceWithdrawActivity2
import com.belretix.ylde.R
import com.flyco.tablayout.CommonTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The way in from the launcher on a 360 x 740 dp phone, drawn with native graphics: each control is
 * tapped by a touch at its centre, so one that is 0 px, off the screen or covered breaks the walk.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class StartWalkTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    fun settle() = AppDriver.settle()

    /**
     * Views with no id (View.NO_ID is -1) fall back to their class name, because a resource lookup
     * needs a real id.
     */
    private fun name(view: View) = if (view.id > 0) view.resources.getResourceEntryName(view.id) else view.javaClass.simpleName

    /** Checks that view has a size and lies whole on the screen. */
    private fun onScreen(view: View) {
        val name = name(view)
        val screen = view.resources.displayMetrics
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        // isShown is false if this view or any of its ancestors is hidden, or if the view is not
        // attached to a window.
        assertTrue("$name is 0 px", view.width > 0 && view.height > 0 && view.isShown)
        // At xhdpi a 360 x 740 dp screen is 720 x 1480 px, so a 100 px wide view whose left edge
        // is at x 650 fails this check.
        assertTrue("$name is off the screen at ${at.toList()}", at[0] >= 0 && at[1] >= 0 &&
            at[0] + view.width <= screen.widthPixels && at[1] + view.height <= screen.heightPixels)
    }

    /** Touches view's centre through its window, once it is on the screen. */
    private fun tap(view: View) {
        onScreen(view)
        // The root view reads the events in window coordinates, so the centre is worked out from
        // the window position rather than the screen position.
        val inWindow = IntArray(2).also { view.getLocationInWindow(it) }
        // Example: a 100 x 40 px view at (20, 30) in its window is touched at (70, 50).
        val x = inWindow[0] + view.width / 2f
        val y = inWindow[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same time and place, with no move between them, count as a click
        // rather than a scroll.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        // View runs its click handler through a posted message, so the looper must be idled before
        // the click takes effect.
        shadowOf(Looper.getMainLooper()).idle()
        AppDriver.forgetTaps()
    }

    private fun <T : Activity> opens(from: Activity, view: View, type: Class<T>): T {
        tap(view)
        return AppDriver.follow(from, type)
    }

    /**
     * T is reified so that filterIsInstance can match the dialog's class at run time.
     */
    private inline fun <reified T : DialogFragment> shown(activity: FragmentActivity): T {
        var dialog: T? = null
        AppDriver.waitUntil("${T::class.java.simpleName} to show") {
            dialog = activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
            // The dialog fragment can exist before its window is attached, so the wait also
            // requires the window's decor view to be shown.
            dialog?.dialog?.window?.decorView?.isShown == true
        }
        return dialog!!
    }

    private fun row(list: RecyclerView): View {
        // Rows are laid out only after the adapter receives data, so the wait is for the holder at
        // position 0 to be bound.
        AppDriver.waitUntil("the list's rows") { list.findViewHolderForAdapterPosition(0) != null }
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun tab(main: MhxqMainActivity, index: Int): View {
        // The tab layout's first child holds one view per tab, in tab order.
        tap((main.findViewById<CommonTabLayout>(R.id.main_tab).getChildAt(0) as ViewGroup).getChildAt(index))
        assertEquals(index, main.findViewById<ViewPager2>(R.id.view_pager2).currentItem)
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, and by default
        // the item id is the position.
        return main.supportFragmentManager.findFragmentByTag("f$index")!!.requireView()
    }

    @Test
    fun fromTheLauncherEveryFirstControlIsOnTheScreenAndAnswersATouch() {
        // The walk starts signed in, so the user's page and the purchase screens can load.
        AppDriver.signIn("13800000001")
        // the launcher keeps the system splash on screen until it finishes, which it does in onCreate
        val start = Robolectric.buildActivity(StartActivity::class.java).create().get()
        val splash = AppDriver.follow(start, MhxqSplashVideoActivity::class.java)
        AppDriver.waitUntil("the splash ad") { splash.findViewById<View>(R.id.tv_skip).visibility == View.VISIBLE }
        val main = opens(splash, splash.findViewById(R.id.tv_skip), MhxqMainActivity::class.java)

        // 剧场: a drama opens the player, whose episode picker opens on a touch
        AppDriver.waitUntil("the theatre's dramas") { AppDriver.currentTabTexts(main).contains("逆风归来") }
        // Page 0 is the theatre tab, which is shown without any tap.
        val theatre = main.supportFragmentManager.findFragmentByTag("f0")!!.requireView()
        val player = opens(main, row(theatre.findViewById(R.id.rv_playlet)), MhxqLookPlayletActivity2::class.java)
        AppDriver.waitUntil("the episodes") { (player.findViewById<ViewPager2>(R.id.view_pager2).adapter?.itemCount ?: 0) > 0 }
        tap(player.findViewById(R.id.ll_xuanji))
        shown<MhxqPlayletXuanJiDialog>(player)

        // 抢购: a row opens the drama's detail, whose buy button opens the purchase sheet
        val presale = tab(main, 1)
        AppDriver.waitUntil("the pre-sale list") { AppDriver.currentTabTexts(main).contains("逆风归来") }
        // The pre-sale page holds its lists as child fragments, and the one used is the fragment
        // whose "id" argument is 1.
        val rows = main.supportFragmentManager.fragments.first { it is com.alralin.mvvm.ui.subscribe.SubscribeFragment }
            .childFragmentManager.fragments.first { it.arguments?.getInt("id") == 1 }.requireView()
        assertTrue(presale.isShown)
        val detail = opens(main, row(rows.findViewById(R.id.rv_playlet)), HomePlayletDetailActivity2::class.java)
        AppDriver.waitUntil("the drama's detail") { detail.findViewById<android.widget.TextView>(R.id.btu_right).text.isNotEmpty() }
        tap(detail.findViewById(R.id.btu_right))
        shown<InvestPlayletDialog>(detail)

        // 我的: its entries open their screens
        val my = tab(main, 2)
        AppDriver.waitUntil("the user's page") { AppDriver.currentTabTexts(main).contains("星球小主") }
        opens(main, my.findViewById(R.id.ll_recharge), RechargeActivity::class.java)
        opens(main, my.findViewById(R.id.tv_withdraw), BalanceWithdrawActivity2::class.java)
        val orders = opens(main, my.findViewById(R.id.ll_order), OrderCenterActivity::class.java)
        val order = row(orders.findViewById(R.id.rv_order_list))
        // The pay button is only checked for size and position; it is not touched.
        onScreen(order.findViewById(R.id.tv_pay))
        tap(order.findViewById(R.id.tv_copy))
        val clipboard = orders.getSystemService(android.content.ClipboardManager::class.java)
        // The copy button puts the order number on the clipboard, and the test reads back the
        // first item of the clip.
        assertEquals("CP202406010001", clipboard.primaryClip!!.getItemAt(0).text.toString())
        opens(main, my.findViewById(R.id.iv_settings), SettingsActivity::class.java)
    }
}
