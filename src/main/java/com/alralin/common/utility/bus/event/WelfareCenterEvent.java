/*
 * BusEvent holding a success flag and a taskType code; the constructors set either or both, and
 * any field left unset keeps false or 0.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

public class WelfareCenterEvent extends BusEvent {
    public boolean isSuccess;
    public int taskType;

    public WelfareCenterEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
    /**
     * Only taskType is assigned here, so isSuccess stays false for events built this way.
     */
    public WelfareCenterEvent(int taskType) {
        this.taskType = taskType;
    }
    public WelfareCenterEvent(boolean isSuccess, int taskType) {
        this.isSuccess = isSuccess;
        this.taskType = taskType;
    }
}
