/*
 * Carries one of four kinds in a public, mutable field, which listeners read after checking the
 * event's class.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

/**
 * A change in the user's cards that other screens reload on: its type says which.
 */
public class AppEvent extends BusEvent {
    public enum EventTypeEnum {
        MERGE, SIGN, GIVE, SYNC
    }

    public EventTypeEnum type;

    public AppEvent(EventTypeEnum type) {
        this.type = type;
    }
}
