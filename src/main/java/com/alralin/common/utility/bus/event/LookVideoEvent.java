/*
 * BusEvent with a success flag plus either an advertising code or a rewardAmount; each constructor
 * sets only one, leaving the other at 0.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

public class LookVideoEvent extends BusEvent {
    public boolean isSuccess;
    public int advertising;
    public double rewardAmount;


    public LookVideoEvent(boolean isSuccess, int advertising) {
        this.isSuccess = isSuccess;
        this.advertising = advertising;
    }

    /**
     * Overloads pick by argument type: new LookVideoEvent(true, 2) sets advertising, while 2.0
     * lands here as rewardAmount.
     */
    public LookVideoEvent(boolean isSuccess, double rewardAmount) {
        this.isSuccess = isSuccess;
        this.rewardAmount = rewardAmount;
    }
}
