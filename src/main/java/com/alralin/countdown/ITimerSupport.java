/*
 * Control contract for timer implementations, covering running, suspending and restarting a
 * countdown.
 */
package com.alralin.countdown;

public interface ITimerSupport {
    void start();
    void pause();
    void resume();
    void stop();
    void reset();
}
