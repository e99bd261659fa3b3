/*
 * Three states a countdown timer can be in.
 */
package com.alralin.countdown;

public enum TimerState {
    START,
    PAUSE,
    FINISH,
}
