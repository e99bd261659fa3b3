/*
 * Exercises SubscribeLookPlayletActivity in three steps: open() starts it for a drama id and waits
 * for its pager to hold pages, pick() taps a cell in the episode sheet, and player() waits for
 * that page's fragment to be resumed and returns its player. A free episode gets a media item and
 * plays. A locked one shows the notice layout and gets no media item. Both cases are reached
 * through the sheet rather than by swiping.
 */
package com.alralin.mvvm.ui.subscribe

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alralin.AppDriver
import com.alralin.mvvm.dialog.playlet_self.SubscribePlayletSelectDialog
import com.belretix.ylde.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A pre-sale drama's trailer (SubscribeLookPlayletActivity): its episodes page by page, picked from the episode sheet. */
@RunWith(RobolectricTestRunner::class)
class TrailerTest {

    private fun open(id: String): SubscribeLookPlayletActivity {
        // The drama id goes in as a String extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), SubscribeLookPlayletActivity::class.java).putExtra("playletId", id)
        val trailer = Robolectric.buildActivity(SubscribeLookPlayletActivity::class.java, intent).setup().get()
        AppDriver.waitUntil("the episodes") { (trailer.findViewById<ViewPager2>(R.id.view_pager2).adapter?.itemCount ?: 0) > 0 }
        return trailer
    }

    /** The player of the page at position, once its fragment is there. */
    private fun player(trailer: SubscribeLookPlayletActivity, position: Int): Player {
        var page: SubscribePlayletDetailFragment? = null
        AppDriver.waitUntil("page ${position + 1}") {
            page = trailer.supportFragmentManager.fragments.filterIsInstance<SubscribePlayletDetailFragment>()
                .firstOrNull { it.arguments?.getInt("selfPosition") == position && it.isResumed }
            page != null
        }
        // The !! fails the test if the page's PlayerView has no player attached.
        return page!!.requireView().findViewById<PlayerView>(R.id.exoplayer_videoView).player!!
    }

    /** Taps episode position in the episode sheet. */
    private fun pick(trailer: SubscribeLookPlayletActivity, position: Int) {
        trailer.findViewById<View>(R.id.re_select_bottom).performClick()
        // single() requires exactly one sheet, so a second open without closing the first would
        // throw here.
        val sheet = trailer.supportFragmentManager.fragments.filterIsInstance<SubscribePlayletSelectDialog>().single()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.rv_xuanji)
        // The sheet's list fills asynchronously; a holder at the position means the cell is bound
        // and can take the click.
        AppDriver.waitUntil("the episode sheet") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun theTrailerPlaysItsEpisodesAndTheSheetMovesToAnother() {
        AppDriver.signIn("13800010011")
        val trailer = open("203")
        assertEquals(3, trailer.findViewById<ViewPager2>(R.id.view_pager2).adapter!!.itemCount)
        assertEquals("星光之下", trailer.findViewById<TextView>(R.id.tv_playlet_title).text.toString())
        val first = player(trailer, 0)
        // Only the URI's ending is checked, so the server's host does not matter.
        assertTrue(first.currentMediaItem!!.playbackProperties!!.uri.toString().endsWith("video/clip.mp4"))
        assertTrue(first.playWhenReady)

        pick(trailer, 2)
        assertEquals(2, trailer.findViewById<ViewPager2>(R.id.view_pager2).currentItem)
        // Position 2 reads as episode 3 in the label.
        assertEquals("选集｜第3集 共8集", trailer.findViewById<TextView>(R.id.tv_playet_total_num).text.toString())
        assertTrue(player(trailer, 2).playWhenReady)
        // The notice layout con_pre stays hidden on an episode that plays.
        assertEquals(View.GONE, trailer.findViewById<View>(R.id.con_pre).visibility)
    }

    @Test
    fun aLockedEpisodeShowsTheNoticeAndNoVideo() {
        AppDriver.signIn("13800010012")
        val trailer = open("201")
        pick(trailer, 2)
        assertEquals(2, trailer.findViewById<ViewPager2>(R.id.view_pager2).currentItem)
        assertEquals(View.VISIBLE, trailer.findViewById<View>(R.id.con_pre).visibility)
        // The locked page's player gets no media item.
        assertNull(player(trailer, 2).currentMediaItem)
    }
}
