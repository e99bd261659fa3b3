/*
 * A bus event whose one public flag is set by its constructor.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

public class GiveCrocodileEvent extends BusEvent {
    public boolean isSuccess;

    public GiveCrocodileEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
