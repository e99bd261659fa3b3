/*
 * Its only content is a public success flag given to the constructor.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

public class RefreshEvent extends BusEvent {
    public boolean isSuccess;

    public RefreshEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
