/*
 * Robolectric tests drive the pre-sale drama detail screen against AppDriver's test server. They
 * cover opening it from the subscribe tab, writing a sale reminder into a fake calendar provider,
 * a refused calendar permission, an early purchase that spends a priority card, coin purchases up
 * to a holding limit, and the jump to recharge when coins run short. Helpers open the detail
 * straight from an intent, read its text views, parse the sold count and read the balance back
 * through a fresh PlayletViewModel. Each test signs in its own phone number, and TestCalendar
 * records whatever the app inserts into the calendar provider.
 */
package com.alralin.mvvm.ui.home

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PermissionGroupInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.BaseColumns
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alralin.AppDriver
import com.alralin.mvvm.adapter.subscribe.SubscribeListAdapter
import com.alralin.mvvm.dialog.home.InvestPlayletDialog
import com.alralin.mvvm.ui.subscribe.SubscribeFragment
import com.alralin.mvvm.ui.vip_center.RechargeCoinActivity
import com.alralin.mvvm.model.request.PlayletInfoReq
import com.alralin.mvvm.model.request.PropDetailReq
import com.alralin.mvvm.ui.props.PropsMallActivity
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.belretix.ylde.R
import com.flyco.tablayout.CommonTabLayout
import com.permissionx.guolindev.dialog.DefaultDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDateTime
import java.time.Year
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/** The pre-sale tab's drama detail (HomePlayletDetailActivity2): reminder and buying shares with coins. */
@RunWith(RobolectricTestRunner::class)
class PresaleDetailTest {

    /**
     * JUnit runs this after every test, whether the test passed or failed.
     */
    @After
    fun settle() = AppDriver.settle()

    /**
     * The view must exist on the page, or the call fails with a NullPointerException.
     */
    private fun text(page: HomePlayletDetailActivity2, id: Int) = page.findViewById<TextView>(id).text.toString()

    /** The detail as the pre-sale list opens it, once its data shows. */
    private fun open(id: String): HomePlayletDetailActivity2 {
        // The id goes in twice, as the String extra "id" and as the Int "batchId": "202" gives
        // batchId 202, and a non-numeric id throws NumberFormatException.
        val intent = Intent(RuntimeEnvironment.getApplication(), HomePlayletDetailActivity2::class.java)
            .putExtra("id", id).putExtra("batchId", id.toInt())
        // setup() takes the activity through create, start and resume, so its requests are already
        // sent when the wait below starts polling.
        val page = Robolectric.buildActivity(HomePlayletDetailActivity2::class.java, intent).setup().get()
        // The right button's label stays empty until the detail data is bound, so a label means
        // the screen is ready.
        AppDriver.waitUntil("the drama's detail") { text(page, R.id.btu_right).isNotEmpty() }
        Thread.sleep(500) // the app's double-tap guard would drop a tap on the button of the test before
        return page
    }

    /**
     * The balance is read from the server, not from the screen, and a missing mbBalance counts as
     * 0.0.
     */
    private fun wallet(): Double {
        val vm = PlayletViewModel()
        vm.getMhxqWallet()
        return AppDriver.await(vm.getWalletInfoResult).mbBalance ?: 0.0
    }

    /**
     * Takes the text between the first space and the first slash of the status, e.g. "label
     * 12/100" gives 12, and throws if that text is not a number.
     */
    private fun sold(page: HomePlayletDetailActivity2) = text(page, R.id.tv_status).substringAfter(' ').substringBefore('/').toInt()

    /** Opens the buy dialog from the detail's button and confirms its default count (the per-buy cap). */
    private fun buy(page: HomePlayletDetailActivity2): InvestPlayletDialog {
        // Each tap adds a new InvestPlayletDialog, so last() picks the one this tap opened.
        page.findViewById<View>(R.id.btu_right).performClick()
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<InvestPlayletDialog>().last()
        // Confirms without touching the count, so the dialog's default count is what is bought.
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // The wait ends when the dialog leaves the fragment manager, whatever the server answered.
        AppDriver.waitUntil("the buy's answer") { !dialog.isAdded }
        return dialog
    }

    @Test
    fun aRowOfThePreSaleTabOpensTheDramasDetail() {
        AppDriver.signIn("13800010001")
        val main = AppDriver.toMain(AppDriver.launch())
        (main.findViewById<CommonTabLayout>(R.id.main_tab).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        val subscribe = main.supportFragmentManager.fragments.first { it is SubscribeFragment }
        val pager = subscribe.requireView().findViewById<ViewPager>(R.id.view_pager)
        // The list is looked up again on each call because the pager replaces its pages, and the
        // page is matched by its "id" argument of 1.
        fun rows() = subscribe.childFragmentManager.fragments.firstOrNull { it.arguments?.getInt("id") == 1 }
            ?.view?.findViewById<RecyclerView>(R.id.rv_playlet)
        // the placeholder tab's page is replaced once the server's two tabs arrive
        AppDriver.waitUntil("the tab's list") { pager.adapter?.count == 2 && (rows()?.adapter?.itemCount ?: 0) > 0 }
        val list = rows()!!
        // the pager may not have laid its page out yet: lay the list out at a phone's size
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        // Without a measure and a layout, the RecyclerView creates no view holders, so there is no
        // row to bind or tap.
        list.layout(0, 0, 1080, 1920)
        // 长安旧梦 opens within 30 minutes: its row counts down, with one timer however often it is bound
        val adapter = list.adapter as SubscribeListAdapter
        // Rebinding every row and laying the list out again binds the counting row a second time,
        // and the size of 1 below shows that this added no second timer.
        adapter.notifyDataSetChanged()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(1, adapter.downTimerList.size)
        // Row 0 is a drama already on sale, not the one counting down.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // Builds the detail activity from the intent the main screen started.
        val page = AppDriver.follow(main, HomePlayletDetailActivity2::class.java)
        AppDriver.waitUntil("the drama's detail") { text(page, R.id.tv_playlet_name) == "逆风归来" }
        assertEquals("星河影业 出品", text(page, R.id.tv_production))
        assertEquals("离开十年的他回到故乡。", text(page, R.id.tv_introduce_content))
        assertTrue(text(page, R.id.tv_status).startsWith("抢购中 "))
        assertEquals("去抢购", text(page, R.id.btu_right))
        assertEquals(2, page.findViewById<RecyclerView>(R.id.rv_role).adapter!!.itemCount)
    }

    @Test
    fun theReminderOfAComingSaleIsWrittenToTheCalendarOnceThePermissionIsGranted() {
        AppDriver.signIn("13800010002")
        val app = RuntimeEnvironment.getApplication()
        // With both permissions already held, the reminder tap goes straight on to the calendar
        // write, with no request in between.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // Registering TestCalendar under the calendar authority makes the app's inserts land in
        // calendar.rows.
        val calendar = Robolectric.setupContentProvider(TestCalendar::class.java, CalendarContract.AUTHORITY)
        val page = open("202")
        // before its start it sells early to card holders; the reminder is the left button
        assertEquals("提前抢购", text(page, R.id.btu_right))
        // The shown release time has no year, so the year is prefixed below before parsing, e.g.
        // "05-20 20:00:00" becomes "<current year>-05-20 20:00:00".
        val shown = page.findViewById<TextView>(R.id.tv_release_time).text.toString().substringAfter(": ")
        page.findViewById<View>(R.id.btu_left).performClick()

        val event = calendar.rows["events"]!!.single()
        assertEquals("短剧抢购提醒", event.getAsString(CalendarContract.Events.TITLE))
        assertEquals("长安旧梦 短剧可以抢购了", event.getAsString(CalendarContract.Events.DESCRIPTION))
        // The event's start is expected at whole minutes in the device's default zone, so the
        // seconds are dropped before comparing.
        val start = LocalDateTime.parse("${Year.now()}-$shown", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
            .truncatedTo(ChronoUnit.MINUTES).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertEquals(start, event.getAsLong(CalendarContract.Events.DTSTART))
        // TestCalendar numbers rows from 1 in each table, so the event belongs to the first
        // calendar it holds, and the reminder points at the first event inserted.
        assertEquals(1L, event.getAsLong(CalendarContract.Events.CALENDAR_ID))
        assertEquals(1L, calendar.rows["reminders"]!!.single().getAsLong(CalendarContract.Reminders.EVENT_ID))
    }

    @Test
    fun aRefusedCalendarPermissionShowsPermissionxsNotice() {
        AppDriver.signIn("13800010003")
        val page = open("202")
        assertTrue(text(page, R.id.tv_photography_time).endsWith(": 2027-05-20"))
        page.findViewById<View>(R.id.btu_left).performClick()
        // the system's answer to the request: refused; the device names the permission's group
        shadowOf(page.packageManager).addPermissionGroupInfo(PermissionGroupInfo().apply {
            name = Manifest.permission_group.CALENDAR; labelRes = android.R.string.unknownName })
        // The permission request made by the tap is read back and answered with PERMISSION_DENIED,
        // one entry for each permission asked.
        val asked = shadowOf(page).lastRequestedPermission
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // Runs the main looper's queued work, so the notice shown in answer exists before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() is DefaultDialog && ShadowDialog.getLatestDialog().isShowing)
    }

    /** Taps the early purchase and confirms the notice it shows. */
    private fun buyEarly(page: HomePlayletDetailActivity2, notice: String) {
        page.findViewById<View>(R.id.btu_right).performClick()
        // single() fails the test if the tap opened no notice or more than one.
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<CommonNoticeDialog>().single()
        assertEquals(notice, dialog.requireView().findViewById<TextView>(R.id.tv_content).text.toString())
        // btn_right is the confirming button. Its effect depends on the notice: it goes to the
        // mall or opens the buy sheet.
        dialog.requireView().findViewById<View>(R.id.btn_right).performClick()
    }

    @Test
    fun anEarlyPurchaseNeedsAPriorityCardWhichItUses() {
        AppDriver.signIn("13800010006")
        val page = open("202")
        buyEarly(page, "提前抢购道具剩余次数不足，是否前往道具商城购买？")
        // nextStartedActivity hands each started intent out once, so the poll takes the mall's
        // intent as soon as it appears.
        AppDriver.waitUntil("the props mall") {
            shadowOf(page).nextStartedActivity?.component?.className == PropsMallActivity::class.java.name
        }

        // with a card bought in the mall, the early cap of 2 shares at 50 coins
        AppDriver.server().setBalance("13800010006", "mbBalance", 500.0)
        val mall = MyViewModel()
        // Buys prop 1 through a separate view model and blocks until the server's answer arrives.
        mall.propBuy(PropDetailReq(1))
        AppDriver.await(mall.getPropBuyResult)
        // A freshly opened detail shows the card state fetched after the purchase.
        val carded = open("202")
        buyEarly(carded, "消耗一次优先抢购卡次数，提前抢购该短剧数藏周边！")
        val sheet = carded.supportFragmentManager.fragments.filterIsInstance<InvestPlayletDialog>().single()
        assertEquals("2", sheet.requireView().findViewById<TextView>(R.id.tv_num).text.toString())
        sheet.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        AppDriver.waitUntil("the buy") { !sheet.isAdded }
        // 500 minus 50 for the card minus 2 shares at 50 each leaves 350.
        assertEquals(500.0 - 50 - 100, wallet(), 0.0)
        // its one use is spent
        val info = HomeViewModel()
        info.getHomePlayletInfo(PlayletInfoReq("202", 202))
        // A fresh fetch of the same drama reports hasBuyCard false once the early purchase has
        // used the card.
        assertEquals(false, AppDriver.await(info.getPlayletInfoResult).hasBuyCard)
    }

    @Test
    fun sharesBoughtWithCoinsLowerTheBalanceAndCountAgainstThePurchaseLimit() {
        AppDriver.signIn("13800010004")
        AppDriver.server().setBalance("13800010004", "mbBalance", 2000.0)
        val page = open("201")
        val before = sold(page)
        page.findViewById<View>(R.id.btu_right).performClick()
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<InvestPlayletDialog>().single()
        val view = dialog.requireView()
        // the count starts at the per-buy cap (5 x 100 coins); two fewer
        assertEquals("预约此活动需消耗:500金币", view.findViewById<TextView>(R.id.tv_content).text.toString())
        // Two taps on minus take the count from 5 to 4 to 3.
        view.findViewById<View>(R.id.lin_sub).performClick()
        view.findViewById<View>(R.id.lin_sub).performClick()
        assertEquals("3", view.findViewById<TextView>(R.id.tv_num).text.toString())
        view.findViewById<View>(R.id.tv_confirm).performClick()
        AppDriver.waitUntil("the buy") { !dialog.isAdded }
        // 2000 minus 3 shares at 100 each leaves 1700.
        assertEquals(1700.0, wallet(), 0.0)
        // The detail refetches its sold count asynchronously after a buy, so the test waits for it
        // instead of reading it once.
        AppDriver.waitUntil("the detail refetched") { sold(page) == before + 3 }

        // 3 + 5 held reach 8 of the limit of 10; 5 more are refused and cost nothing
        buy(page)
        // The default count of 5 costs 500, so 1700 drops to 1200.
        assertEquals(1200.0, wallet(), 0.0)
        buy(page)
        // 8 held plus 5 would make 13, over the limit of 10, so the balance stays at 1200.
        assertEquals(1200.0, wallet(), 0.0)
        AppDriver.waitUntil("the detail refetched") { sold(page) == before + 8 }
    }

    @Test
    fun tooFewCoinsGoToTheCoinRecharge() {
        AppDriver.signIn("13800010005")
        val page = open("201")
        val before = sold(page)
        // This account was given no coins, so a buy at the default count cannot be paid.
        buy(page)
        AppDriver.waitUntil("the recharge screen") {
            shadowOf(page).nextStartedActivity?.component?.className == RechargeCoinActivity::class.java.name
        }
        assertEquals(0.0, wallet(), 0.0)
        // A freshly opened detail still shows the sold count from before the failed buy.
        assertEquals(before, sold(open("201")))
    }
}

/** The system calendar provider as the tests see it: the rows inserted into each table; a query finds calendars by account name. */
class TestCalendar : ContentProvider() {
    /**
     * Keyed by the URI's first path segment, e.g. an events URI goes under "events".
     */
    val rows = HashMap<String, MutableList<ContentValues>>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val table = rows.getOrPut(uri.pathSegments[0]) { ArrayList() }
        // The values are copied, so later changes by the caller do not reach the recorded row.
        table.add(ContentValues(values))
        // The returned id is the table's new size, so ids in each table start at 1 and match the
        // ids query hands out.
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), table.size.toLong())
    }

    /**
     * The selection text is ignored, and only the first argument is compared with each row's
     * ACCOUNT_NAME. With no arguments, rows without an account name match, because both sides are
     * null.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val cursor = MatrixCursor(arrayOf(BaseColumns._ID))
        rows[uri.pathSegments[0]]?.forEachIndexed { i, row ->
            if (row.getAsString(CalendarContract.Calendars.ACCOUNT_NAME) == args?.get(0)) cursor.addRow(arrayOf(i + 1L))
        }
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    /**
     * Delete and update change nothing and report that no rows were affected.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
