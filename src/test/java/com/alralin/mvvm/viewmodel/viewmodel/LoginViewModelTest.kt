/*
 * Runs the SMS login and the logout through the view models alone, against the shared test server.
 * A code is requested first, so that the server has recorded one. It is then sent with appLogin,
 * and MyApplication.handleLoginInfo stores the result. The profile is loaded with the stored user
 * id, which proves the session is in use. MyViewModel.logout ends the session on the server, and
 * MyApplication.logout then clears it locally. await drives every step, idling the main looper
 * until each LiveData holds a value.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.LiveData
import com.alralin.app.MyApplication
import com.alralin.mvvm.model.request.AppLoginReq
import com.alralin.mvvm.model.request.GetCodeReq
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.belretix.ylde.server.TestServer
import com.calrolix.lib_core.storage.UserInfoUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SMS login of AppLoginDialog and the logout of SettingsActivity, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {

    /**
     * Polls for up to 10 s, idling the main looper so that values the view models post reach the
     * LiveData. A null value counts as no answer yet, so a result that stays null fails with "no
     * result".
     */
    private fun <T> await(data: LiveData<T>): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (data.value == null) {
            check(System.currentTimeMillis() < deadline) { "no result" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return data.value!!
    }

    @Test
    fun smsLoginKeepsTheUserAndLogoutEndsTheSession() {
        val server = TestServer.server
        val phone = "13800000001"
        val login = MhxqViewModel()
        login.getCode(GetCodeReq(phone))
        // Waiting for this result ensures the server has recorded the code before smsCode reads
        // it.
        await(login.getCodeResult)
        login.appLogin(AppLoginReq(phone).apply { code = server.smsCode(phone); type = 2 })
        // handleLoginInfo is what stores the session and user, and isNotLogin turning false shows
        // both are stored.
        MyApplication.handleLoginInfo(await(login.appLoginResult))
        assertFalse(MyApplication.isNotLogin())

        // the dialog then loads the profile with the stored session
        login.getUserInfoById(GetUserInfoByIdReq(UserInfoUtil.getUserId()))
        // The request is sent with the stored session, and the server answers for the phone that
        // logged in.
        assertEquals(phone, await(login.getUserInfoByIdResult).phone)

        val settings = MyViewModel()
        settings.logout()
        // The server is told of the logout first; MyApplication.logout then needs an Activity, so
        // a bare one is built for it.
        assertTrue(await(settings.logoutAppResult)!!.success)
        MyApplication.logout(Robolectric.buildActivity(Activity::class.java).setup().get())
        assertTrue(MyApplication.isNotLogin())
    }
}
