/*
 * A Bus event whose fields are public and writable; isSuccess is false unless the sender sets it
 * after construction.
 */
package com.dalvoza.video.mvvm.bus.event;

import com.dalvoza.video.mvvm.bus.BusEvent;

/**
 * An app-wide signal told apart by its type: close the self or CSJ drama list, or the result of
 * a loaded ad (isSuccess).
 */
public class AppEvent extends BusEvent {

    public enum EventTypeEnum {
        CLOSE_SELF,
        CLOSE_CSJ,
        LOAD_AD
    }

    public EventTypeEnum type;
    public boolean isSuccess;

    public AppEvent(EventTypeEnum type) {
        this.type = type;
    }
}
