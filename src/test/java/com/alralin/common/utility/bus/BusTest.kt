/*
 * Checks that Bus delivers an event sent from a background thread to both an IBusListener and a
 * plain Kotlin function only once the main looper runs, and that removed listeners get nothing
 * more.
 */
package com.alralin.common.utility.bus

import android.os.Looper
import com.alralin.common.utility.bus.event.LoginEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BusTest {

    @Test
    fun listenersGetEventsOnTheMainThreadUntilRemoved() {
        val bus = Bus.getInstance()
        val got = mutableListOf<BusEvent>()
        val listener = IBusListener { got.add(it) }
        val function: (BusEvent) -> Unit = { got.add(it) }
        bus.addListener(listener)
        bus.addListener(function)

        val event = LoginEvent(true)
        Thread { bus.sendEvent(event) }.apply { start(); join() }
        // Nothing has arrived yet, because delivery is posted to the main looper and that looper
        // hasn't run.
        assertTrue(got.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        // Each listener got the same event object, in the order the listeners were added.
        assertEquals(listOf<BusEvent>(event, event), got)

        bus.removeListener(listener)
        bus.removeListener(function)
        bus.sendEvent(LoginEvent(false))
        assertEquals(2, got.size)
    }
}
