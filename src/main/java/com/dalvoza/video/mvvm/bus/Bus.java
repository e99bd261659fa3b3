/*
 * Keeps one process-wide listener list behind a private constructor; the add and remove overloads
 * share it, and sendEvent walks it in registration order inside MainThread.post.
 */
package com.dalvoza.video.mvvm.bus;

import com.dalvoza.video.common.MainThread;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The module's event bus: every event goes to every registered listener, on the main thread.
 * A listener is an IBusListener or a Kotlin function of BusEvent; it is removed by the same
 * object that was added.
 */
public class Bus {

    private static final Bus INSTANCE = new Bus();

    /**
     * Copy-on-write, so a listener added or removed during a dispatch does not change that
     * dispatch's loop and no ConcurrentModificationException arises.
     */
    private final List<Object> listeners = new CopyOnWriteArrayList<>();

    private Bus() {
    }

    public static Bus getInstance() {
        return INSTANCE;
    }

    public void addListener(IBusListener listener) {
        add(listener);
    }

    public void addListener(Function1<? super BusEvent, Unit> listener) {
        add(listener);
    }

    public void removeListener(IBusListener listener) {
        listeners.remove(listener);
    }

    public void removeListener(Function1<? super BusEvent, Unit> listener) {
        listeners.remove(listener);
    }

    private void add(Object listener) {
        // Null and an already registered listener, by equals, are ignored, so adding twice still
        // delivers once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Delivered at once when called on the main thread, else posted to it.
     */
    @SuppressWarnings("unchecked")
    public void sendEvent(BusEvent event) {
        MainThread.post(() -> {
            for (Object listener : listeners) {
                // Only the two add overloads fill the list, so anything that is not an
                // IBusListener is a Function1.
                if (listener instanceof IBusListener) {
                    ((IBusListener) listener).onBusEvent(event);
                } else {
                    ((Function1<BusEvent, Unit>) listener).invoke(event);
                }
            }
        });
    }
}
