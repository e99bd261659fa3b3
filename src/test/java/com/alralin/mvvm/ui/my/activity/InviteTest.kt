/*
 * Tests the invite screens: the poster page, the invitation records listed by member rank, and
 * giving debris to an invitee. Before each test, cdn stores the CDN URL the server reports. signIn
 * signs a user in and stores their profile through MyApplication.handleUserInfo, so UserInfoUtil
 * holds that user's invite code. signUp registers a new user with an invite code, using the SMS
 * code the server issued. ordinaryInvitees and row pick an invitee's row out of
 * InviteCenterActivity's list, and debris counts are read straight from the server object.
 */
package com.alralin.mvvm.ui.my.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alralin.AppDriver
import com.alralin.app.MyApplication
import com.alralin.mvvm.adapter.my.MyInviteLogAdapter
import com.alralin.mvvm.model.request.AppLoginReq
import com.alralin.mvvm.model.request.GetCodeReq
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.ui.my.setting.InviterActivity
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.belretix.ylde.R
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Inviting friends: the poster page, the invitation records and giving debris to an invitee. */
@RunWith(RobolectricTestRunner::class)
class InviteTest {

    private val server = AppDriver.server()

    /** The CDN base, as the main screen caches it at start. */
    @Before
    fun cdn() {
        val vm = MhxqViewModel()
        vm.getCdnUrl()
        // Stored before each test because the tests build screens directly, without the main
        // screen.
        LocalCacheUtil.setCdnUrl(AppDriver.await(vm.getCdnUrlResult))
    }

    /** Signs in, then caches the user's profile (with the invite code) as the main screen does. */
    private fun signIn(phone: String) {
        AppDriver.signIn(phone)
        val vm = MhxqViewModel()
        vm.getUserInfoById(GetUserInfoByIdReq(UserInfoUtil.getUserId()))
        // handleUserInfo stores the fetched profile, so UserInfoUtil.getInviteCode reads this
        // user's code afterwards.
        MyApplication.handleUserInfo(AppDriver.await(vm.getUserInfoByIdResult))
    }

    /** Signs up the user of phone with inviteCode, as the login dialog's sign-up form does. */
    private fun signUp(phone: String, inviteCode: String) {
        val vm = MhxqViewModel()
        vm.getCode(GetCodeReq(phone))
        AppDriver.await(vm.getCodeResult)
        // The code was requested first; server.smsCode reads back the code it issued for this
        // phone.
        vm.appLogin(AppLoginReq(phone).apply { code = server.smsCode(phone); type = 1; this.inviteCode = inviteCode })
        AppDriver.await(vm.appLoginResult)
    }

    /** The record list as the dropdown shows the invitees of rank 普通会员 (qmRank 0). */
    private fun ordinaryInvitees(center: InviteCenterActivity): RecyclerView {
        val list = center.findViewById<RecyclerView>(R.id.rv_data)
        // The rank-4 count gets text once the first records have loaded.
        AppDriver.waitUntil("the first records") { center.findViewById<TextView>(R.id.tv_qmRank4_count).text.isNotEmpty() }
        center.findViewById<View>(R.id.layout_check_qmRank).performClick()
        val ranks = center.findViewById<RecyclerView>(R.id.rv_check_data)
        // measure(0, 0) passes unspecified specs; together with a 1080 by 1000 layout, this gives
        // the rank list holders to click.
        ranks.measure(0, 0)
        ranks.layout(0, 0, 1080, 1000)
        // Position 2 of the rank list selects 普通会员, as the next assertion checks.
        ranks.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("普通会员", center.findViewById<TextView>(R.id.tv_check_qmRank).text.toString())
        AppDriver.waitUntil("the invitees") { (list.adapter as MyInviteLogAdapter).data.isNotEmpty() }
        list.measure(0, 0)
        // A 3000 px tall layout gives rows further down holders as well.
        list.layout(0, 0, 1080, 3000)
        return list
    }

    private fun row(list: RecyclerView, nickName: String): View {
        // -1 when no invitee has that name; the holder lookup then returns null and the !! throws.
        val position = (list.adapter as MyInviteLogAdapter).data.indexOfFirst { it.nickName == nickName }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun thePostersAndTheUsersOwnInviteCodeShow() {
        signIn("13800001401")
        val page = Robolectric.buildActivity(NewInviteFriendActivity::class.java).setup().get()
        val banner = page.findViewById<Banner<String, *>>(R.id.banner)
        // realCount 2: two posters come from the server.
        AppDriver.waitUntil("the posters") { banner.adapter?.realCount == 2 }
        // the share picture: the first poster with the user's invite QR code, both from the server
        AppDriver.waitUntil("the share picture") { page.isLoadShareBg && page.isLoadShareQrCode }
        val code = page.findViewById<TextView>(R.id.tv_invite_code).text.toString()
        assertTrue(code.isNotEmpty())
        // The code shown equals the one signIn stored.
        assertEquals(UserInfoUtil.getInviteCode(), code)
    }

    @Test
    fun theRecordsListAUserWhoBoundThisUsersCode() {
        signIn("13800001402")
        // User 1402's code, taken before switching to 1403, who binds it.
        val code = UserInfoUtil.getInviteCode()
        signIn("13800001403")
        val bind = Robolectric.buildActivity(InviterActivity::class.java).setup().get()
        bind.findViewById<EditText>(R.id.et_inviter_code).setText(code)
        bind.findViewById<View>(R.id.tv_inviter_bind).performClick()
        // The bind screen finishes once the bind has succeeded.
        AppDriver.waitUntil("the inviter bound") { bind.isFinishing }

        // Back as 1402, the inviter, to see the records.
        signIn("13800001402")
        val page = Robolectric.buildActivity(NewInviteFriendActivity::class.java).setup().get()
        page.findViewById<View>(R.id.tv_title_right).performClick()
        val center = AppDriver.follow(page, InviteCenterActivity::class.java)
        // none of rank 王者会员, the rank shown first; one ordinary invitee
        AppDriver.waitUntil("the counts") { center.findViewById<TextView>(R.id.tv_qmRank4_count).text.toString() == "1" }
        // The list starts on the first rank, which has no invitees.
        assertEquals(0, (center.findViewById<RecyclerView>(R.id.rv_data).adapter as MyInviteLogAdapter).data.size)
        val invitee = row(ordinaryInvitees(center), "用户1403")
        // The phone shows only its first 3 and last 4 digits.
        assertEquals("138****1403", invitee.findViewById<TextView>(R.id.tv_phone).text.toString())
    }

    @Test
    fun givingDebrisToAnInviteeMovesItAndIsRefusedWithoutEnough() {
        // Signing up 1404 with this code makes it one of the invitees of 13800000001, the giver,
        // whose invitee list is used below.
        signUp("13800001404", "YLDE01")
        signIn("13800000001")
        // The giver's debris of batch 1; the gift needs at least one.
        val before = server.debris("13800000001", 1)
        assertTrue(before > 0)

        // from the debris page, batch 1 selected
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Starts the center with batch 1 selected.
        InviteCenterActivity.start(host, 1)
        var center = AppDriver.follow(host, InviteCenterActivity::class.java)
        row(ordinaryInvitees(center), "用户1404").performClick()
        confirm(center)
        AppDriver.waitUntil("the gift (last toast: ${ShadowToast.getTextOfLatestToast()})") { ShadowToast.showedToast("赠送成功") }
        assertEquals(before - 1, server.debris("13800000001", 1))
        // One piece moved: the giver is down by 1 and the invitee now holds 1.
        assertEquals(1, server.debris("13800001404", 1))

        // batch 2: none to give
        ShadowToast.reset()
        InviteCenterActivity.start(host, 2)
        center = AppDriver.follow(host, InviteCenterActivity::class.java)
        row(ordinaryInvitees(center), "用户1404").performClick()
        confirm(center)
        AppDriver.waitUntil("the refusal") { ShadowToast.showedToast("碎片不足") }
        assertFalse(ShadowToast.showedToast("赠送成功"))
        assertEquals(0, server.debris("13800001404", 2))
        // Nothing moved: the invitee has 0 of batch 2 and the giver's batch 1 count is unchanged.
        assertEquals(before - 1, server.debris("13800000001", 1))
    }

    /** The confirmation dialog's right button (after 2 s: a toast within 2 s of the last is dropped). */
    private fun confirm(center: InviteCenterActivity) {
        Thread.sleep(2100)
        // Idling the main looper runs pending posted work, such as showing the dialog, before it
        // is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // last takes the newest notice dialog.
        val dialog = center.supportFragmentManager.fragments.last { it is com.calrolix.lib_core.dialog.CommonNoticeDialog }
        dialog.requireView().findViewById<View>(R.id.btn_right).performClick()
    }
}
