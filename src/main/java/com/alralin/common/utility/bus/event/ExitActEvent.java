/*
 * Carries the class name as a plain string in a public field, set once by the constructor.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

/**
 * Asks the activity whose class name it carries to close.
 */
public class ExitActEvent extends BusEvent {
    public String className;

    public ExitActEvent(String className) {
        this.className = className;
    }
}
