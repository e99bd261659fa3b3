/*
 * Delivers events by walking a copy-on-write list. A listener that adds or removes listeners
 * during dispatch therefore does not disturb the loop in progress, which keeps iterating the list
 * as it was. A single instance lives in the companion.
 */
package com.alralin.common.utility.bus

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's event bus: every registered listener receives every posted event, on the main thread,
 * and checks the event's class itself. A listener is an [IBusListener] or a Kotlin function taking
 * a [BusEvent]; the same object that was added is the one to remove.
 */
class Bus private constructor() {

    private val listeners = CopyOnWriteArrayList<Any>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun addListener(listener: IBusListener) {
        // addIfAbsent compares with equals, so adding the same object twice still delivers each
        // event to it once.
        listeners.addIfAbsent(listener)
    }

    fun <T : BusEvent> addListener(listener: (T) -> Unit) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: IBusListener) {
        listeners.remove(listener)
    }

    fun <T : BusEvent> removeListener(listener: (T) -> Unit) {
        listeners.remove(listener)
    }

    fun sendEvent(event: BusEvent) {
        // On the main thread the event is delivered at once, before sendEvent returns. From
        // another thread it is queued on the main looper and arrives later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event)
        } else {
            mainHandler.post { dispatch(event) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun dispatch(event: BusEvent) {
        for (listener in listeners) {
            if (listener is IBusListener) {
                listener.onBusEvent(event)
            } else {
                (listener as (BusEvent) -> Unit)(event)
            }
        }
    }

    companion object {
        private val bus = Bus()

        @JvmStatic
        fun getInstance(): Bus = bus
    }
}
