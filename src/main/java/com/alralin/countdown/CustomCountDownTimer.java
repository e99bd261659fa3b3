/*
 * Schedules one Runnable on a main-looper Handler and measures time against elapsedRealtime, so
 * ticks follow real elapsed time rather than a count of posts. start and resume both go through
 * run, which fixes an end time from millisUntilFinished. pause stores what is left, and stop and
 * reset cancel the pending tick. The state field decides which calls take effect: pause only from
 * START, resume only from PAUSE, and onCancel only when stopped early. A new timer starts in
 * FINISH, so resume does nothing before the first start.
 */
package com.alralin.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can be paused and picked up again: onTick every interval
 * with the time left, onFinish at the end, onCancel when stopped before.
 */
public abstract class CustomCountDownTimer implements ITimerSupport, OnCountDownTimerListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long countDownInterval;
    private long millisInFuture;
    private long millisUntilFinished;
    private long endTime;
    private TimerState state = TimerState.FINISH;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            // FINISH is set before onFinish runs, so a stop called from inside onFinish does not
            // also fire onCancel.
            if (left <= 0) {
                state = TimerState.FINISH;
                millisUntilFinished = 0;
                onFinish();
                return;
            }
            millisUntilFinished = left;
            onTick(left);
            // The delay is capped at the time left, so the last tick lands on the end. Example:
            // 2500 ms left with a 1000 ms interval gives ticks at 2500, 1500 and 500 left, then
            // finish 500 ms later.
            handler.postDelayed(this, Math.min(countDownInterval, left));
        }
    };

    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisUntilFinished = millisInFuture;
    }

    /** The length of the next countdown that start begins. */
    public void setCountDownTime(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    /** Begins the whole countdown anew. */
    @Override
    public void start() {
        // Removing a pending tick first keeps a start made while running from leaving two tick
        // chains.
        handler.removeCallbacks(tick);
        millisUntilFinished = millisInFuture;
        run();
    }

    @Override
    public void pause() {
        if (state != TimerState.START) return;
        handler.removeCallbacks(tick);
        // Example: a 10000 ms countdown paused 3000 ms in keeps 7000. resume then sets a new end
        // 7000 ms from that moment.
        millisUntilFinished = Math.max(0, endTime - SystemClock.elapsedRealtime());
        state = TimerState.PAUSE;
    }

    /** Goes on from where pause left it. */
    @Override
    public void resume() {
        if (state == TimerState.PAUSE) run();
    }

    public void restart() {
        resume();
    }

    @Override
    public void stop() {
        handler.removeCallbacks(tick);
        if (state != TimerState.FINISH) {
            state = TimerState.FINISH;
            onCancel();
        }
    }

    @Override
    public void reset() {
        stop();
        millisUntilFinished = millisInFuture;
    }

    @Override
    public void onCancel() {
    }

    private void run() {
        state = TimerState.START;
        endTime = SystemClock.elapsedRealtime() + millisUntilFinished;
        tick.run();
    }
}
