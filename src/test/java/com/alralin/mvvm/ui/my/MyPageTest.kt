/*
 * Robolectric tests of the My tab in MhxqMainActivity and of the personal info screen, run against
 * AppDriver's test server. Before each test the stored user is logged out, so every test starts
 * signed out unless it calls signIn. myPage builds a fresh main activity, switches to the My tab
 * and returns MyFragment's view. It keeps the activity controller in main, which later steps use
 * to follow started activities and to pause and resume the page. The tests cover the shown user
 * and logout, the page's entries, nickname editing and avatar upload.
 */
package com.alralin.mvvm.ui.my

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.alralin.AppDriver
import com.alralin.MhxqMainActivity
import com.alralin.app.MyApplication
import com.alralin.contants.H5Contants
import com.alralin.mvvm.dialog.ContactKefuDialog
import com.alralin.mvvm.dialog.MentorWxDialog
import com.alralin.mvvm.dialog.PhotoSelectDialog
import com.alralin.mvvm.dialog.app.AppLoginDialog
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.request.UpdateUserInfoReq
import com.alralin.mvvm.ui.order.OrderCenterActivity
import com.alralin.mvvm.ui.my.setting.PersonalInfoActivity
import com.alralin.mvvm.ui.my.setting.SettingsActivity
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.belretix.ylde.R
import com.calrolix.lib_core.storage.UserInfoUtil
import androidx.lifecycle.ViewModelProvider
import com.flyco.tablayout.CommonTabLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** The My tab (MyFragment in MhxqMainActivity) and the personal info screen it opens. */
@RunWith(RobolectricTestRunner::class)
class MyPageTest {

    /**
     * Used for the server's base URL when the uploaded avatar is checked.
     */
    private val server = AppDriver.server()
    /**
     * Reassigned by every myPage call, so after a second call it refers to the newest main
     * activity.
     */
    private lateinit var main: ActivityController<MhxqMainActivity>

    @Before
    fun signedOut() {
        UserInfoUtil.logout()
    }

    private fun myPage(): View {
        main = Robolectric.buildActivity(MhxqMainActivity::class.java).setup()
        (main.get().findViewById<CommonTabLayout>(R.id.main_tab).getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        // The fragment may have no view yet right after the click, so the test waits until it has
        // one.
        AppDriver.waitUntil("the My tab") { main.get().supportFragmentManager.fragments.any { it is MyFragment && it.view != null } }
        return main.get().supportFragmentManager.fragments.first { it is MyFragment }.requireView()
    }

    private fun text(page: View, id: Int) = page.findViewById<TextView>(id).text.toString()

    @Test
    fun thePageShowsTheSignedInUserAndTheLoginButtonAfterLogOut() {
        AppDriver.signIn("13800120001")
        val page = myPage()
        AppDriver.waitUntil("the user from the server") { text(page, R.id.tv_name) == "用户0001" }
        // The label uses a full-width colon before the user id.
        assertEquals("ID：${UserInfoUtil.getUserId()}", text(page, R.id.tv_user_id))
        AppDriver.waitUntil("the VIP state") { text(page, R.id.tv_vipExpiresTime) == "未开通..." }
        assertEquals(View.GONE, page.findViewById<View>(R.id.layout_logout).visibility)

        page.findViewById<View>(R.id.iv_settings).performClick()
        val settings = AppDriver.follow(main.get(), SettingsActivity::class.java)
        settings.findViewById<View>(R.id.ll_logout).performClick()
        AppDriver.waitUntil("the settings to close") { settings.isFinishing }
        assertTrue(MyApplication.isNotLogin())
        // Pausing and resuming the main activity makes the page show the signed-out state, as the
        // asserts below check.
        main.pause().resume()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.layout_logout).visibility)
        // The signed-in layout is hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, page.findViewById<View>(R.id.layout_login).visibility)
    }

    @Test
    fun theEntriesOpenTheirScreensAndAskASignedOutUserToLogIn() {
        val out = myPage()
        out.findViewById<View>(R.id.ll_order).performClick()
        AppDriver.waitUntil("the login dialog") { main.get().supportFragmentManager.fragments.any { it is AppLoginDialog } }
        // The order entry only showed the login dialog and started no activity.
        assertEquals(null, shadowOf(main.get()).nextStartedActivity)

        AppDriver.signIn("13800120004")
        // Builds a second main activity for the signed-in user, which replaces main.
        val page = myPage()
        // Each call clicks and then takes the next started intent, which Robolectric hands out
        // once, so each result belongs to that click alone.
        fun opens(id: Int) = page.findViewById<View>(id).performClick().let { shadowOf(main.get()).nextStartedActivity }
        // Recharge and VIP both pass an Int "type" extra: 2 and 1.
        assertEquals(2, opens(R.id.ll_recharge).getIntExtra("type", 0))
        assertEquals(1, opens(R.id.tv_open_vip).getIntExtra("type", 0))
        assertEquals(OrderCenterActivity::class.java.name, opens(R.id.ll_order).component!!.className)
        // The welfare page's URL is URL_FULI followed directly by the session id.
        assertTrue(opens(R.id.layout_welfare_go).getStringExtra("data")!!.startsWith(H5Contants.URL_FULI + UserInfoUtil.getSessionId()))
        page.findViewById<View>(R.id.ll_wx).performClick()
        page.findViewById<View>(R.id.tv_kefu).performClick()
        // These two dialogs are child fragments of a fragment, so the search goes through each
        // fragment's child manager.
        val shown = main.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        assertTrue(shown.any { it is MentorWxDialog } && shown.any { it is ContactKefuDialog })
        val mentor = shown.first { it is MentorWxDialog }.requireView()
        // The mentor's contact is filled in from the server after the dialog shows, so the test
        // waits for it.
        AppDriver.waitUntil("the mentor's contact") { text(mentor, R.id.tv_phone) == "13900000008" && text(mentor, R.id.tv_wx) == "ylde_daoshi" }
    }

    @Test
    fun aNewNicknameShowsOnThePageAndAnEmptyOneIsRefused() {
        AppDriver.signIn("13800120002")
        // a profile field that the info screen shows no control for
        MhxqViewModel().run { updateUserInfo(UpdateUserInfoReq(gender = 2)); AppDriver.await(updateUserInfoResult) }
        val page = myPage()
        AppDriver.waitUntil("the user") { text(page, R.id.tv_name) == "用户0002" }
        page.findViewById<View>(R.id.iv_pic).performClick()
        val info = AppDriver.follow(main.get(), PersonalInfoActivity::class.java)
        info.findViewById<View>(R.id.ll_nickname).performClick()
        // The nickname editor lives in PhotoSelectDialog, and first() takes the one this tap
        // added.
        val dialog = info.supportFragmentManager.fragments.filterIsInstance<PhotoSelectDialog>().first()
        val save = dialog.requireView().findViewById<View>(R.id.tv_save_nickname)
        Thread.sleep(2100) // ToastUtils drops a toast within 2 s of the one before
        save.performClick()
        // Saving an empty nickname shows a toast, and the dialog stays open.
        assertTrue(ShadowToast.showedToast("请输入昵称"))

        dialog.requireView().findViewById<EditText>(R.id.et_nickname).setText("追剧达人")
        Thread.sleep(1100)
        save.performClick()
        // A successful save puts the new name on the info screen and closes the dialog.
        AppDriver.waitUntil("the new nickname on the info screen") { info.findViewById<TextView>(R.id.tv_nickname).text == "追剧达人" }
        assertTrue(!dialog.isAdded)
        // saving sends the profile back as the screen got it, so the gender stays
        info.findViewById<View>(R.id.tv_save).performClick()
        // ViewModelProvider(info) returns the view model scoped to the info screen, so this waits
        // for that screen's own update result.
        AppDriver.await(ViewModelProvider(info)[MhxqViewModel::class.java].updateUserInfoResult)
        val user = MhxqViewModel().run { getUserInfoById(GetUserInfoByIdReq(UserInfoUtil.getUserId())); AppDriver.await(getUserInfoByIdResult) }
        // Reading the user back from the server shows that the gender set before the edit is still
        // 2.
        assertEquals(2, user.gender)
        main.pause().resume()
        // The page shows the new name only after the resume makes it fetch the user again.
        AppDriver.waitUntil("the new nickname on the page") { text(page, R.id.tv_name) == "追剧达人" }
    }

    @Test
    fun aPickedAndCroppedPictureIsUploadedAsTheAvatar() {
        AppDriver.signIn("13800120003")
        // The info screen is built on its own here, without the main activity.
        val info = Robolectric.buildActivity(PersonalInfoActivity::class.java).setup().get()
        info.findViewById<View>(R.id.iv_user_head).performClick()
        val dialog = info.supportFragmentManager.fragments.filterIsInstance<PhotoSelectDialog>().first()
        // The permissions are granted before the tap, so the picker opens with no permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        dialog.requireView().findViewById<View>(R.id.tv_photo).performClick()
        var picker: android.content.Intent? = null
        // The intent is saved while polling, because nextStartedActivityForResult hands it out
        // only once and receiveResult needs it below.
        AppDriver.waitUntil("the picture picker") { shadowOf(info).nextStartedActivityForResult?.intent?.also { picker = it } != null }

        // what the picker hands back after the crop: the cropped file's path
        val cropped = File(info.cacheDir, "crop.png")
        // A real 8 by 8 PNG file stands in for the cropped picture.
        cropped.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // With isCut true, the result carries cutPath as the cropped file's path.
        val media = LocalMedia().apply { cutPath = cropped.path; isCut = true }
        // putIntentResult packs the media list into the intent returned as the picker's result.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))

        // The stored avatar URL changes to one under the server's /res/avatar/ once the upload has
        // finished.
        AppDriver.waitUntil("the new avatar") { UserInfoUtil.getUserAvatarUrl()?.startsWith(server.baseUrl() + "/res/avatar/") == true }
        val served = URL(UserInfoUtil.getUserAvatarUrl()).readBytes()
        // The served bytes equal the cropped file's bytes, so the cropped file was uploaded
        // unchanged.
        assertArrayEquals(cropped.readBytes(), served)
    }
}
