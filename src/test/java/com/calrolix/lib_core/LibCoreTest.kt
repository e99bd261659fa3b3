/*
 * Checks lib_core on its own: how UserInfoUtil keeps the login state in MMKV, and how
 * CommonNoticeDialog shows its texts and handles its right button. init prepares the library once
 * per process. After that it only initializes MMKV again, then logs out, so each test starts
 * signed out whatever an earlier test cached. The first test follows a token, then a user, into
 * their MMKV stores and out again on logout. The second test shows the dialog in a bare
 * FragmentActivity and idles the main looper so that its fragment transactions complete before the
 * views are read and after the right button is tapped.
 */
package com.calrolix.lib_core

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.storage.MMKVKeyConst
import com.calrolix.lib_core.storage.MMKVWithID
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LibCoreTest {

    @Before
    fun init() {
        // LibCore.init runs only while Fresco is uninitialized in this process; otherwise only
        // MMKV is initialized again for the current application.
        if (!Fresco.hasBeenInitialized()) LibCore.init(RuntimeEnvironment.getApplication())
        else MMKV.initialize(RuntimeEnvironment.getApplication())
        // a test before this one in the same sandbox may have left its user cached
        UserInfoUtil.logout()
    }

    @Test
    fun loginStateIsKeptInTheStoreAndClearedByLogout() {
        assertTrue(UserInfoUtil.isNotLogin())
        UserInfoUtil.setSessionId("token-1")
        // a token alone is a login for isLogin, not yet for isNotLogin, which also needs the user id
        assertTrue(UserInfoUtil.isLogin())
        assertTrue(UserInfoUtil.isNotLogin())
        // Saving a user with id "42" supplies the user id that isNotLogin also checks.
        UserInfoUtil.saveUserLoginInfo(UserInfo(userId = "42"))
        assertFalse(UserInfoUtil.isNotLogin())

        // what another start of the app reads back from the store
        val stored = MMKV.mmkvWithID(MMKVWithID.User_Info).decodeString(MMKVKeyConst.USER_LOGIN_INFO)
        // The user is kept as JSON under USER_LOGIN_INFO in the User_Info store.
        assertTrue(stored!!.contains("\"userId\":\"42\""))
        // The token is kept apart from the user, under LOGIN_TOKEN in the "Login_Token" store.
        assertEquals("token-1", MMKV.mmkvWithID("Login_Token").decodeString("LOGIN_TOKEN"))

        UserInfoUtil.logout()
        assertTrue(UserInfoUtil.isNotLogin())
        // Logging out clears the user id as well as the login state.
        assertNull(UserInfoUtil.getUserId())
    }

    @Test
    fun noticeDialogShowsItsTextsAndRunsTheRightButton() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var confirmed = false
        // Only the content is set, and the right text is passed as null, so the title and the
        // right button show their defaults, 提示 and 确定.
        val dialog = CommonNoticeDialog.newInstance().setContent("删除这条记录？").setRightBtnText(null)
        dialog.onClickRightBtn = { confirmed = true }
        dialog.show(activity.supportFragmentManager, "notice")
        // Idling completes the show transaction, so requireView has a view to return.
        shadowOf(Looper.getMainLooper()).idle()

        val view = dialog.requireView()
        assertEquals("提示", view.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("删除这条记录？", view.findViewById<TextView>(R.id.tv_content).text.toString())
        val right = view.findViewById<TextView>(R.id.btn_right)
        assertEquals("确定", right.text.toString())
        right.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(confirmed)
        // Tapping the right button runs its callback and dismisses the dialog.
        assertFalse(dialog.isAdded)
        // The left button is shown even though the test never sets it.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.btn_left).visibility)
    }
}
