/*
 * BusEvent carrying a success flag and an adType code; adType stays 0 when the one-argument
 * constructor is used.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

public class AdUnlockEvent extends BusEvent {
    public boolean isSuccess;
    public int adType;

    public AdUnlockEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
    public AdUnlockEvent(boolean isSuccess, int adType) {
        this.isSuccess = isSuccess;
        this.adType = adType;
    }
}
