/*
 * Logs each rewarded-video callback under one tag, at debug level for events and error level for
 * failures, and takes no other action. A subclass can override any callback, calling super if it
 * still wants the log line.
 */
package com.alralin.business.ad;

import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * Tencent rewarded-video listener that the ad modules extend: every callback does nothing but log,
 * so a subclass overrides only those it acts on.
 */
public class TencentADListener implements RewardVideoADListener {
    private static final String TAG = "TencentADListener";

    @Override
    public void onADLoad() {
        Log.d(TAG, "onADLoad");
    }

    @Override
    public void onVideoCached() {
        Log.d(TAG, "onVideoCached");
    }

    @Override
    public void onADShow() {
        Log.d(TAG, "onADShow");
    }

    @Override
    public void onADExpose() {
        Log.d(TAG, "onADExpose");
    }

    @Override
    public void onReward(Map<String, Object> map) {
        Log.d(TAG, "onReward " + map);
    }

    @Override
    public void onADClick() {
        Log.d(TAG, "onADClick");
    }

    @Override
    public void onVideoComplete() {
        Log.d(TAG, "onVideoComplete");
    }

    @Override
    public void onADClose() {
        Log.d(TAG, "onADClose");
    }

    @Override
    public void onError(AdError error) {
        // A null error is handled here, so the log reads "onError null" instead of throwing.
        // Otherwise the line shows the error code, a space and the message.
        Log.e(TAG, "onError " + (error == null ? null : error.getErrorCode() + " " + error.getErrorMsg()));
    }
}
