/*
 * A Bus event whose public flag is fixed by the constructor but can still be reassigned.
 */
package com.dalvoza.video.mvvm.bus.event;

import com.dalvoza.video.mvvm.bus.BusEvent;

/**
 * Carries only a success flag. A listener tells it apart from the other events by its class alone.
 */
public class LoginEvent extends BusEvent {
    public boolean isSuccess;

    public LoginEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
