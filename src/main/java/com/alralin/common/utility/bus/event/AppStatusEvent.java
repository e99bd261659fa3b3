/*
 * BusEvent whose sole payload is a public, mutable isSuccess flag given at construction.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

public class AppStatusEvent extends BusEvent {
    public boolean isSuccess;

    public AppStatusEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
