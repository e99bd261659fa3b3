/*
 * Drives the message list through a full read cycle. It signs a user in, waits for the list to
 * load two messages from the server, and checks the first row's title and unread dot. It then
 * opens that row and checks the detail's title and content. Finally it builds a second list
 * activity and checks the dot is now hidden, so the read state has to come back from the server
 * and not from the first activity.
 */
package com.alralin.mvvm.ui.my.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alralin.AppDriver
import com.belretix.ylde.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The message list and a message's detail against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MessageTest {

    @Test
    fun aMessageOpensItsDetailAndIsThenRead() {
        AppDriver.server()
        AppDriver.signIn("13800120021")
        val list = Robolectric.buildActivity(MessageListActivity::class.java).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.rv)
        AppDriver.waitUntil("the messages") { rv.adapter!!.itemCount == 2 }
        // The RecyclerView has no real window here, so it is measured and laid out by hand at
        // 1080×1920. Without this, findViewHolderForAdapterPosition returns null and the !! on the
        // next line throws.
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("欢迎使用", row.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.view_un_message).visibility)

        row.performClick()
        val detail = AppDriver.follow(list, MessageDetailActivity::class.java)
        assertEquals("系统消息", detail.findViewById<TextView>(R.id.tv_top_title).text.toString())
        // The content arrives after the detail activity starts, so the wait runs until the text
        // view is no longer empty.
        AppDriver.waitUntil("the detail") { detail.findViewById<TextView>(R.id.tv_content).text.isNotEmpty() }
        assertEquals("新用户注册即送会员体验，快去剧场看看吧。", detail.findViewById<TextView>(R.id.tv_content).text.toString())

        // the server keeps it read: a fresh list shows no dot on it
        val again = Robolectric.buildActivity(MessageListActivity::class.java).setup().get()
        val rv2 = again.findViewById<RecyclerView>(R.id.rv)
        AppDriver.waitUntil("the messages again") { rv2.adapter!!.itemCount == 2 }
        rv2.measure(0, 0)
        rv2.layout(0, 0, 1080, 1920)
        // The assertion expects INVISIBLE exactly, so a dot set to GONE would also fail it.
        assertEquals(View.INVISIBLE, rv2.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.view_un_message).visibility)
    }
}
