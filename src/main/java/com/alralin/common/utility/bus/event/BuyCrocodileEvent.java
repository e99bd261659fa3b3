/*
 * A bus event holding a single success flag, which listeners read straight from its public field.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

public class BuyCrocodileEvent extends BusEvent {
    public boolean isSuccess;

    public BuyCrocodileEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
