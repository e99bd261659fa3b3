/*
 * Drives the countdown with one Runnable reposted on a main-looper Handler, measuring time left
 * against an elapsedRealtime deadline. start resets to the full time, pause stores what is left,
 * restart sets a new deadline from it, and stop zeroes it so restart does nothing. onTick and
 * onFinish therefore always run on the main thread.
 */
package com.dalvoza.video.mvvm.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can be paused and resumed: onTick every interval with the
 * time left, then onFinish once.
 */
public abstract class CustomCountDownTimer {

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mStopTimeInFuture;
    private long mMillisLeft;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            // Read from the deadline on every run, so late deliveries do not add up to drift.
            long left = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                mRunning = false;
                mMillisLeft = 0;
                onFinish();
            } else {
                onTick(left);
                // Waits at most the time left: with 10000 ms and interval 1000, a run with 500 ms
                // left calls onTick(500), waits 500 ms, then finishes.
                mHandler.postDelayed(this, Math.min(left, mCountdownInterval));
            }
        }
    };

    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * Starts over from the full time.
     */
    public void start() {
        mMillisLeft = mMillisInFuture;
        // Cleared so restart proceeds even when already running, setting a fresh deadline.
        mRunning = false;
        restart();
    }

    /**
     * Keeps the time left; restart goes on from it.
     */
    public void pause() {
        if (mRunning) {
            mMillisLeft = Math.max(mStopTimeInFuture - SystemClock.elapsedRealtime(), 0);
            mRunning = false;
            mHandler.removeCallbacks(mTick);
        }
    }

    /**
     * Goes on after pause; does nothing while running or once finished or stopped.
     */
    public void restart() {
        // With millisInFuture 0 nothing is posted, so neither onTick nor onFinish is called.
        if (!mRunning && mMillisLeft > 0) {
            mRunning = true;
            mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisLeft;
            mHandler.removeCallbacks(mTick);
            mHandler.post(mTick);
        }
    }

    /**
     * Ends the countdown without onFinish.
     */
    public void stop() {
        mRunning = false;
        mMillisLeft = 0;
        mHandler.removeCallbacks(mTick);
    }

    protected abstract void onTick(long millisUntilFinished);

    protected abstract void onFinish();
}
