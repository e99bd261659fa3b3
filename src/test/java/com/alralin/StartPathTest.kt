/*
 * Checks the start-up path against the test server: launching to the splash, skipping or waiting
 * out its ad, the main screen's tabs and the version check. Each test starts fresh through
 * AppDriver. settle after each test lets the requests still running finish, so their results don't
 * land in the next test. settledTexts polls the current tab until every expected text appears, and
 * turns a timeout into an AssertionError that lists what was shown.
 */
package com.alralin

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alralin.mvvm.dialog.AppVersionUpdateDialog
import com.alralin.mvvm.ui.subscribe.SubscribeFragment
import com.belretix.ylde.R
import com.flyco.tablayout.CommonTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.viewpager2.widget.ViewPager2

/** The app's way in, against the server stand-in: splash ad, main screen, its tabs, the update check. */
@RunWith(RobolectricTestRunner::class)
class StartPathTest {

    @After
    fun settle() = AppDriver.settle()

    @Before
    fun server() {
        // Called before each test, so the server is up before launch makes its first request.
        AppDriver.server()
    }

    private fun settledTexts(main: MhxqMainActivity, vararg expected: String): List<String> {
        var texts = emptyList<String>()
        try {
            // Only requires the expected texts to appear somewhere on the tab; callers check order
            // themselves.
            AppDriver.waitUntil("${expected.toList()} on the current tab") {
                texts = AppDriver.currentTabTexts(main)
                expected.all { it in texts }
            }
        } catch (e: IllegalStateException) {
            // Rethrown as AssertionError, so JUnit reports a failure rather than an error, with
            // the texts found at the timeout.
            throw AssertionError("${e.message}; shown: $texts")
        }
        return texts
    }

    @Test
    fun splashAdSkipsToTheTheatreTabWithTheServedCategoriesAndDramas() {
        val splash = AppDriver.launch()
        // the config names a self-run ad: its image shows with the skip button
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.iv_cover_img).visibility)
        // Skipping goes to main at once, without running out the countdown as toMain does.
        splash.findViewById<View>(R.id.tv_skip).performClick()
        val main = AppDriver.follow(splash, MhxqMainActivity::class.java)

        assertEquals(0, main.findViewById<ViewPager2>(R.id.view_pager2).currentItem)
        val texts = settledTexts(main, "古装", "逆风归来", "星光之下")
        // Texts come in layout order, so the first three being the category tabs checks the order
        // the server gave them.
        assertEquals(listOf("全部", "都市", "古装"), texts.take(3))
        // the app is as new as the server's version: no update prompt
        assertTrue(main.supportFragmentManager.fragments.none { it is AppVersionUpdateDialog })
    }

    @Test
    fun preSaleTabShowsTheServedTabsBannerAndList() {
        val main = AppDriver.toMain(AppDriver.launch())
        // CommonTabLayout's first child holds one view per tab, so child 1 is the second tab and
        // should select page 1.
        val tabs = (main.findViewById<CommonTabLayout>(R.id.main_tab).getChildAt(0) as ViewGroup)
        tabs.getChildAt(1).performClick()
        assertEquals(1, main.findViewById<ViewPager2>(R.id.view_pager2).currentItem)

        // the tabs, the first tab's banner and the head of its list, on sale since the server's start
        settledTexts(main, "预约", "新剧热播", "新剧抢购", "逆风归来", "抢购中")
        // the first tab's list holds its own two dramas only
        val subscribe = main.supportFragmentManager.fragments.first { it is SubscribeFragment }
        // Child pages are told apart by their "id" argument; id 1 is the first tab.
        val first = subscribe.childFragmentManager.fragments.first { it.arguments?.getInt("id") == 1 }
        // Exactly two items shows that no dramas of other tabs are mixed into this list.
        assertEquals(2, first.requireView().findViewById<RecyclerView>(R.id.rv_playlet).adapter!!.itemCount)
    }

    @Test
    fun anOlderAppVersionIsOfferedTheUpdate() {
        val app = RuntimeEnvironment.getApplication()
        // Lowers the installed version name before launch, so the check made at start-up sees an
        // app older than the server's version.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "0.9.0"
        val main = AppDriver.toMain(AppDriver.launch())
        AppDriver.waitUntil("the update dialog") {
            main.supportFragmentManager.fragments.any { it is AppVersionUpdateDialog }
        }
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<AppVersionUpdateDialog>().first()
        // The dialog shows the server's version, not the installed one.
        assertEquals("最新版本1.0.0", dialog.requireView().findViewById<android.widget.TextView>(R.id.tv_version_code).text.toString())
    }
}
