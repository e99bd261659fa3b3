/*
 * Checks what the application object sets up at start and the state it keeps: the libraries and
 * singletons it initialises, the unlock and watch history records in DbHelper, and the login state
 * with its bus event and logout. Robolectric creates MyApplication before each test, so the
 * start-up checks need no launch of their own.
 */
package com.alralin.app

import android.app.Activity
import com.alralin.AdSDKHelper
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.contants.PublicConstant
import com.alralin.helper.AppHelper
import com.alralin.helper.DbHelper
import com.bytedance.sdk.dp.DPDrama
import com.dalvoza.video.MhxqLibCore
import com.dalvoza.video.storage.LocalCacheUtil
import com.alralin.utils.UIUtils
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.facebook.drawee.backends.pipeline.Fresco
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {

    @Test
    fun startsWithItsInits() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApplication)
        // Each assertSame checks that a library was given this very application object, not some
        // other context.
        assertSame(app, LibCore.mApplication)
        assertTrue(Fresco.hasBeenInitialized())
        assertSame(app, UIUtils.getContext())
        assertSame(app, AppHelper.getInstance().context)
        assertNotNull(AdSDKHelper.get())
        assertSame(app, MhxqLibCore.mApplication)
        // The module's cached config must carry the agent code the app defines.
        assertEquals(PublicConstant.mhxqAgentCode, LocalCacheUtil.configInfo.agentCode)
    }

    @Test
    fun unlocksAndHistoryAreKeptInTheDatabase() {
        val db = DbHelper.getInstance()
        // The expected count for a drama that has no unlock saved yet.
        assertEquals(6, db.getUnlock(11L))
        db.newUnlock(11L, 3)
        db.newUnlock(11L, 4)
        // A later newUnlock replaces the stored count instead of adding to it: 3 then 4 leaves 4,
        // not 7.
        assertEquals(4, db.getUnlock(11L))

        db.newHistory(DPDrama().apply { id = 11L; title = "第一部"; index = 2 })
        db.newHistory(DPDrama().apply { id = 11L; title = "第一部"; index = 5 })
        val history = db.lastWeekHistory
        // Two records for the same drama id collapse into one, holding the later episode index 5.
        assertEquals(1, history.size)
        assertEquals(5, history[0].index)
    }

    @Test
    fun loginIsKeptAnnouncedAndEndedByLogout() {
        val events = mutableListOf<BusEvent>()
        // Kept in a val, so the same function instance can be removed in finally.
        val listener: (BusEvent) -> Unit = { events.add(it) }
        Bus.getInstance().addListener(listener)
        try {
            // Expects a fresh sandbox with no saved login.
            assertTrue(MyApplication.isNotLogin())
            MyApplication.handleLoginInfo(UserInfo(userId = "7", sessionId = "s-7"))
            assertFalse(MyApplication.isNotLogin())
            assertEquals("s-7", UserInfoUtil.getSessionId())
            // single fails if the login announced no event or more than one.
            assertTrue((events.single() as LoginEvent).isSuccess)

            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            MyApplication.logout(activity)
            assertTrue(MyApplication.isNotLogin())
            // Logout also finishes the activity it is given.
            assertTrue(activity.isFinishing)
        } finally {
            // Removing the listener here keeps the shared Bus from calling it in later tests, even
            // when an assertion fails.
            Bus.getInstance().removeListener(listener)
        }
    }
}
