/*
 * The callback Bus.sendEvent invokes on each registered listener, once per event.
 */
package com.dalvoza.video.mvvm.bus;

/**
 * Listeners get every posted event as the base type and must check the concrete subclass
 * themselves.
 */
public interface IBusListener {
    void onBusEvent(BusEvent event);
}
