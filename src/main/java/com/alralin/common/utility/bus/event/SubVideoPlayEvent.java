/*
 * BusEvent carrying an isPause flag rather than isSuccess, set by its constructor.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

public class SubVideoPlayEvent extends BusEvent {
    public boolean isPause;

    public SubVideoPlayEvent(boolean isPause) {
        this.isPause = isPause;
    }
}
