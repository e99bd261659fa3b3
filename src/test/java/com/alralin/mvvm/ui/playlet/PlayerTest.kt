/*
 * Drives MhxqLookPlayletActivity2 under Robolectric as a signed-in user and checks the results
 * both on screen and through fresh PlayletViewModel calls to the server. Each test signs in with
 * its own phone number, so one test's balances, follows and history never reach another. open()
 * builds the activity and waits for the episode pager to fill. wallet() and episode() read the
 * server apart from anything the activity holds, which lets a test confirm that a purchase or
 * unlock was really recorded. Time-driven behaviour is advanced with the main looper's idleFor,
 * while real waits measure System.currentTimeMillis.
 */
package com.alralin.mvvm.ui.playlet

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.ui.PlayerView
import com.alralin.mvvm.adapter.playlet.MhxqPlayletHistoryAdapter
import com.alralin.mvvm.adapter.playlet.PlayletUnlockConfigAdapter
import com.alralin.mvvm.dialog.playlet_self.MhxqPlayletHistoryDialog
import com.flyco.tablayout.CommonTabLayout
import com.alralin.AppDriver
import com.alralin.app.MyApplication
import com.alralin.mvvm.dialog.playlet_self.MhxqSelfPlayletUnlockDialog
import com.alralin.mvvm.model.request.AppLoginReq
import com.alralin.mvvm.model.request.GetCodeReq
import com.alralin.mvvm.model.request.PlayletDetailReq
import com.alralin.contants.PublicConstant
import com.alralin.mvvm.model.request.ThirdLoginBodyReq
import com.alralin.utils.Md5Util
import com.calrolix.lib_core.network.TokenUtils
import com.calrolix.lib_core.storage.UserInfoUtil
import com.alralin.mvvm.model.response.VideoInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.belretix.ylde.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import android.telephony.TelephonyManager
import com.alralin.mvvm.adapter.playlet.MhxqPlayletXuanJiAdapter2
import com.alralin.mvvm.dialog.playlet_self.MhxqPlayletXuanJiDialog
import com.dalvoza.video.mvvm.ad_video.MhxqRewardVideoActivity
import java.time.Duration

/** The live player (MhxqLookPlayletActivity2) as a signed-in user of the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {

    /**
     * Set by open() on every call, so after a second open it refers to the newer activity; the ad
     * test uses it to pause and resume the player built inside unlockDialog.
     */
    private lateinit var controller: ActivityController<MhxqLookPlayletActivity2>

    /**
     * Returns only once the ViewPager2 adapter reports at least one episode, so callers can set
     * currentItem at once; on an empty pager the change would have nothing to move to.
     */
    private fun open(playletId: Long): MhxqLookPlayletActivity2 {
        val intent = Intent(RuntimeEnvironment.getApplication(), MhxqLookPlayletActivity2::class.java)
            .putExtra("playletId", playletId)
        controller = Robolectric.buildActivity(MhxqLookPlayletActivity2::class.java, intent).setup()
        val player = controller.get()
        // itemCount falls back to 0 while the adapter is still null, which keeps the wait going
        // instead of throwing.
        AppDriver.waitUntil("the episodes") { (player.findViewById<ViewPager2>(R.id.view_pager2).adapter?.itemCount ?: 0) > 0 }
        return player
    }

    @Test
    fun aFreeEpisodePlaysSavesItsProgressAndTheDramaResumesThere() {
        AppDriver.signIn("13800000011")
        val first = open(101)
        val pager = first.findViewById<ViewPager2>(R.id.view_pager2)
        // Pager positions are zero-based, so item 1 is episode 2.
        pager.currentItem = 1
        // episode 2's page resumes and saves it as watched
        val shown = System.currentTimeMillis()
        // Wall-clock time must pass here, not looper time: more than one real second goes by so
        // the page can save its progress before the drama is reopened.
        AppDriver.waitUntil("the save") { System.currentTimeMillis() - shown > 1000 }

        // A second activity for the same drama; it lands on item 1 only if the save above reached
        // the server.
        val again = open(101)
        AppDriver.waitUntil("resume at episode 2") { again.findViewById<ViewPager2>(R.id.view_pager2).currentItem == 1 }
    }


    /**
     * Reads the coin balance straight from the server through a new view model; a missing
     * mbBalance counts as 0.0.
     */
    private fun wallet(): Double {
        val vm = PlayletViewModel()
        vm.getMhxqWallet()
        return AppDriver.await(vm.getWalletInfoResult).mbBalance ?: 0.0
    }

    /**
     * Fetches the drama as the server now has it; a non-null m3u8url on an episode is how the
     * tests see that it is unlocked for this user. get(position) throws if the list is shorter
     * than position + 1, and a null officialVideos yields null.
     */
    private fun episode(playletId: Long, position: Int): VideoInfoModel? {
        val vm = PlayletViewModel()
        vm.getMhxqPlayletDetail(PlayletDetailReq().apply { this.playletId = playletId; isShow = "1"; tenantId = "1"; appid = "h5" })
        return AppDriver.await(vm.getPlayletDetailResult).officialVideos?.get(position)
    }

    @Test
    fun aLockedEpisodeIsPaidWithCoinsWhileTheBalanceLasts() {
        AppDriver.signIn("13800000001")
        // This user starts with 30 coins and each locked episode of drama 101 takes 10, so
        // episodes 3, 4 and 5 use it up: 30, 20, 10, 0.
        assertEquals(30.0, wallet(), 0.0)
        val player = open(101)
        val pager = player.findViewById<ViewPager2>(R.id.view_pager2)
        // The player's own wallet must load first, so the swipe to a locked episode is decided on
        // a known balance.
        AppDriver.waitUntil("the player's wallet") { ViewModelProvider(player)[PlayletViewModel::class.java].getWalletInfoResult.value != null }
        pager.currentItem = 2
        AppDriver.waitUntil("episode 3 bought") { wallet() == 20.0 }
        assertNotNull(episode(101, 2)?.m3u8url)
        // and it plays at once, where the swipe left it
        AppDriver.waitUntil("episode 3 playing") {
            // FragmentStateAdapter tags its pages "f" plus the item id, so f2 is the page at
            // position 2 under default ids; a current media item there means playback was set up.
            player.supportFragmentManager.findFragmentByTag("f2")?.view?.findViewById<PlayerView>(R.id.exoplayer_videoView)?.player?.currentMediaItem != null
        }

        // episodes 4 and 5 take the rest; episode 6 then asks for another way to unlock
        pager.currentItem = 3
        AppDriver.waitUntil("episode 4 bought") { wallet() == 10.0 }
        // episode 5 through the episode picker
        player.findViewById<View>(R.id.ll_xuanji).performClick()
        // first() throws if the click did not add the picker dialog.
        val picker = player.supportFragmentManager.fragments.filterIsInstance<MhxqPlayletXuanJiDialog>().first()
        // The picker loads its own wallet, and it must show 10 coins before a locked cell is
        // tapped.
        AppDriver.waitUntil("the picker's wallet") { ViewModelProvider(picker)[PlayletViewModel::class.java].getWalletInfoResult.value?.mbBalance == 10.0 }
        val cells = picker.requireDialog().findViewById<RecyclerView>(R.id.rv_xuanji)
        // Measured 1080 wide and laid out by hand so that view holders exist; without a layout
        // pass findViewHolderForAdapterPosition returns null.
        cells.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        cells.layout(0, 0, 1080, cells.measuredHeight)
        // Position 4 is episode 5; the tap spends the last 10 coins and also moves the pager
        // there.
        cells.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        AppDriver.waitUntil("episode 5 bought and shown") { wallet() == 0.0 && pager.currentItem == 4 }
        assertNotNull(player.playletData?.officialVideos?.get(4)?.m3u8url)
        // The swipe to episode 6 must wait until the player's wallet reads 0, so that the player
        // offers the unlock dialog instead of a coin purchase.
        AppDriver.waitUntil("the player's wallet emptied") { ViewModelProvider(player)[PlayletViewModel::class.java].getWalletInfoResult.value?.mbBalance == 0.0 }
        pager.currentItem = 5
        // Runs delayed main-thread work from the page change before the dialog is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        AppDriver.waitUntil("the unlock dialog") { player.supportFragmentManager.fragments.any { it is MhxqSelfPlayletUnlockDialog } }
        // Episode 6 stays locked on the server, so no coins were taken for it.
        assertNull(episode(101, 5)?.m3u8url)
    }

    /** A user with no coins, on a locked episode of drama 103: the unlock dialog it offers. */
    private fun unlockDialog(phone: String): MhxqSelfPlayletUnlockDialog {
        AppDriver.signIn(phone)
        val player = open(103)
        // Position 1 is episode 2 of drama 103.
        player.findViewById<ViewPager2>(R.id.view_pager2).currentItem = 1
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        AppDriver.waitUntil("the unlock dialog") {
            player.supportFragmentManager.fragments.any { it is MhxqSelfPlayletUnlockDialog }
        }
        // The wait above guarantees that at least one unlock dialog exists.
        return player.supportFragmentManager.fragments.filterIsInstance<MhxqSelfPlayletUnlockDialog>().first()
    }

    @Test
    fun theWholeSeriesBoughtThroughAlipayStaysLockedWhenTheOrderIsUnpaid() {
        val dialog = unlockDialog("13800000013")
        val list = dialog.requireDialog().findViewById<RecyclerView>(R.id.rv_honey_charge)
        val adapter = list.adapter as PlayletUnlockConfigAdapter
        AppDriver.waitUntil("the unlock options") { adapter.data.isNotEmpty() }
        // CommonTabLayout keeps its tabs in a container at child 0; clicking that container's
        // second child selects the second tab.
        val tabs = dialog.requireDialog().findViewById<CommonTabLayout>(R.id.promotion_tab).getChildAt(0) as ViewGroup
        tabs.getChildAt(1).performClick()
        // indexOfFirst gives -1 if no option has type 7, and the click below then fails on a null
        // holder.
        val whole = adapter.data.indexOfFirst { it.type == 7 }
        // the options show in the app's own item views
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        list.findViewHolderForAdapterPosition(whole)!!.itemView.performClick()

        // The order string is held by the dialog's own view model, so a new view model would not
        // see it.
        val order = ViewModelProvider(dialog)[PlayletViewModel::class.java].honeyRechargeResult
        assertTrue(AppDriver.await(order).contains("out_trade_no="))
        // After pending main-thread work runs, the unpaid order leaves the dialog added, and
        // episode 2 still has no URL on the server.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isAdded)
        assertNull(episode(103, 1)?.m3u8url)
    }

    @Test
    fun aFollowedDramaIsMarkedAndTheHistoryDialogShowsTheWatchedDrama() {
        AppDriver.signIn("13800000014")
        val player = open(101)
        player.findViewById<View>(R.id.ll_zhuiju).performClick()
        // The selected icon turning visible is the screen's sign of the follow; the server's
        // isCollect then confirms it.
        AppDriver.waitUntil("the follow") { player.findViewById<View>(R.id.iv_zhuiju_select).visibility == View.VISIBLE }
        val vm = PlayletViewModel()
        vm.getMhxqPlayletDetail(PlayletDetailReq().apply { playletId = 101; isShow = "1"; tenantId = "1"; appid = "h5" })
        assertEquals(true, AppDriver.await(vm.getPlayletDetailResult).isCollect)

        player.findViewById<View>(R.id.ll_history).performClick()
        val history = player.supportFragmentManager.fragments.filterIsInstance<MhxqPlayletHistoryDialog>().first()
        val rows = history.requireDialog().findViewById<RecyclerView>(R.id.rv_history).adapter as MhxqPlayletHistoryAdapter
        // History rows load asynchronously; the wait ends once any row carries the name of drama
        // 101, which was opened in this test.
        AppDriver.waitUntil("the watched drama in the history") { rows.data.any { it.playletName == "逆风归来" } }
    }

    @Test
    fun watchingTheRewardedAdUnlocksTheLockedEpisodes() {
        // a phone with a SIM card, which the reward check asks for
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java))
            .setSimState(TelephonyManager.SIM_STATE_READY)
        val dialog = unlockDialog("13800000915")
        // The dialog's host is the player built inside unlockDialog, which controller also holds.
        val player = dialog.requireActivity() as MhxqLookPlayletActivity2
        dialog.requireDialog().findViewById<View>(R.id.layout_ad_unlock).performClick()
        val ad = AppDriver.follow(player, MhxqRewardVideoActivity::class.java)
        // Both must hold: the ad activity is finishing, and the player has recorded the watched ad
        // in isLookAdSuccess.
        AppDriver.waitUntil("the ad played and closed") { ad.isFinishing && player.isLookAdSuccess }
        // back in the player, the watched ad unlocks episode 2 and the next ones
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Index 3 is episode 4, the end of the batch; once it has a URL, the earlier episode is
        // checked.
        AppDriver.waitUntil("episodes 2 to 4 unlocked") { player.playletData?.officialVideos?.get(3)?.m3u8url != null }
        assertNotNull(player.playletData?.officialVideos?.get(1)?.m3u8url)
        // The server agrees with the screen at both ends of the batch.
        assertNotNull(episode(103, 1)?.m3u8url)
        assertNotNull(episode(103, 3)?.m3u8url)
    }

    @Test
    fun theShareDialogSendsTheDramaToWeChat() {
        // what the platform does at the app's start: create the manifest's Picasso provider
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        AppDriver.signIn("13800000916")
        val player = open(102)
        player.findViewById<View>(R.id.ll_fenxiang).performClick()
        // The share sheet is a plain Dialog rather than a fragment, so it is reached through
        // ShadowDialog.
        val share = ShadowDialog.getLatestDialog()
        share.findViewById<View>(R.id.tv_share_weixin).performClick()
        // The sheet closes as soon as a target is tapped.
        assertFalse(share.isShowing)
        // no WeChat on this device: the SDK's sendReq gets the request and refuses it
        AppDriver.waitUntil("the WeChat request") {
            // The request is judged from the WeChat SDK's log tag, because no app on the device
            // receives it.
            ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").any { it.msg.startsWith("sendReq failed") }
        }
    }

    @Test
    fun tenMinutesOfWatchingEarnTheWatchTimeReward() {
        AppDriver.signIn("13800000917")
        val player = open(102)
        val reward = player.findViewById<View>(R.id.layout_reward)
        // Looper time, not wall time: nine minutes pass at once, and the reward stays disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9))
        assertFalse(reward.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        // At ten minutes of playback the reward becomes enabled.
        assertTrue(reward.isEnabled)
        reward.performClick()
        // The claim's result is read from the player's own view model.
        assertEquals("success", AppDriver.await(ViewModelProvider(player)[PlayletViewModel::class.java].welfareWatchVideoRewardCoinResult))
        // the next ten minutes begin
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Two seconds later the reward is disabled again, so the count starts anew after each
        // claim.
        assertFalse(reward.isEnabled)
    }
}
