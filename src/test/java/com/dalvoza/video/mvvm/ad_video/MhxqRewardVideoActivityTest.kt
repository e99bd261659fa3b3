/*
 * Opens the module's reward-ad screen as the app's player would, against the shared test server.
 * MhxqRewardVideoActivity.start issues the intent, the static listeners are set, and the activity
 * is built from that intent. Robolectric's looper clock is then moved forward to show how long the
 * self ad stays up before it can be closed. A listener counts the rewards, and the activity's
 * result reports whether the ad was played. init creates the content provider of the manifest and
 * initializes the module with tenant "1" before every test. The first test follows a daily reward
 * from the image and its logged show to the reward on close. The second checks that the server's
 * ad config chooses the self ad.
 */
package com.dalvoza.video.mvvm.ad_video

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.belretix.ylde.server.TestServer
import com.blankj.utilcode.util.UtilsFileProvider
import com.dalvoza.video.MhxqLibCore
import com.dalvoza.video.R
import com.dalvoza.video.mvvm.MhxqSdkConfig
import com.dalvoza.video.mvvm.viewmodel.MhxqSdkViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The module's reward-ad screen as the app opens it, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MhxqRewardVideoActivityTest {

    /**
     * Reading the server here, when the test instance is created, sets api.host before init builds
     * the module's clients.
     */
    private val server = TestServer.server

    /**
     * Counts completed ads; each test gets a new instance, so each starts at 0.
     */
    private var rewards = 0

    @Before
    fun init() {
        // what the platform does at the app's start: create the manifest's providers
        Robolectric.setupContentProvider(UtilsFileProvider::class.java)
        // The module is initialized with tenant "1" before each test.
        MhxqLibCore.defaultInit(RuntimeEnvironment.getApplication(), MhxqSdkConfig.Builder().tenantId("1").build())
    }

    /** MhxqRewardVideoActivity.start, then the listener, as the app's player does. */
    private fun open(showType: Int): MhxqRewardVideoActivity {
        val player = Robolectric.buildActivity(Activity::class.java).setup().get()
        MhxqRewardVideoActivity.start(player, showType)
        // The listener is static, so setting it after start still holds when the activity built
        // next completes the ad.
        MhxqRewardVideoActivity.videoCompleteListener = { rewards++ }
        val intent = shadowOf(player).nextStartedActivity
        return Robolectric.buildActivity(MhxqRewardVideoActivity::class.java, intent).setup().get()
    }

    /**
     * Polls for up to 10 s, idling the main looper between checks so that posted results reach the
     * views.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun dailyRewardAdShowsTheSelfAdAndRewardsWhenClosedAfterItsTime() {
        // Opens the screen with showType 2, the kind this test's name calls the daily reward ad.
        val activity = open(2)
        val viewModel = ViewModelProvider(activity).get(MhxqSdkViewModel::class.java)
        val cover = activity.findViewById<View>(R.id.iv_coverImg)
        val skip = activity.findViewById<TextView>(R.id.tv_skip)
        // the ad's image is shown under the CDN prefix the server gives, and its show is logged
        waitFor { cover.visibility == View.VISIBLE && viewModel.dspLogInfoResult.value != null }
        // The CDN prefix the server gives is its base URL followed by "/res/".
        assertEquals(server.baseUrl() + "/res/", viewModel.getCdnUrlResult.value)
        assertEquals("success", viewModel.dspLogInfoResult.value)
        // The close control starts disabled while the image is up.
        assertFalse(skip.isEnabled)

        // the image stays 16 s before it can be closed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // Ten seconds in, the ad cannot be closed yet and nothing has been rewarded.
        assertFalse(skip.isEnabled)
        assertEquals(0, rewards)
        // Six more seconds bring the total to 16, when the control is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(skip.isEnabled)
        skip.performClick()

        // Closing after the full time calls the completion listener once.
        assertEquals(1, rewards)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result is RESULT_OK with isPlaySuccess set to true.
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("isPlaySuccess", false))
    }

    @Test
    fun adConfigOfTheServerPicksTheSelfAd() {
        var selfAd: Boolean? = null
        // The listener is set before the screen opens, so it receives the type the activity
        // chooses from the server's config.
        MhxqRewardVideoActivity.videoAdTypeListener = { selfAd = it }
        val activity = open(1)
        waitFor { selfAd != null }
        assertEquals(true, selfAd)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layout_self_ad).visibility)
        // The self ad is shown, and the screen stays open while it plays.
        assertFalse(activity.isFinishing)
    }
}
