package com.dalvoza.video.mvvm.bus;

/**
 * Base of the events that go through Bus; listeners tell them apart by class.
 */
public class BusEvent {
}
