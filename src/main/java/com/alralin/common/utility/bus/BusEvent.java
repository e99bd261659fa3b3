package com.alralin.common.utility.bus;

/**
 * Base of every event posted on the {@link Bus}; listeners tell events apart by their class.
 */
public class BusEvent {
}
