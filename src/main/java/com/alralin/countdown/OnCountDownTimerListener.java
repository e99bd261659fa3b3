package com.alralin.countdown;

/**
 * 倒计时callback
 */
public interface OnCountDownTimerListener {
    /**
     * 倒计时的回调
     *
     * @param millisUntilFinished 距离倒计时结束的毫秒数
     */
    void onTick(long millisUntilFinished);

    /**
     * 倒计时完成的回调
     */
    void onFinish();

    /**
     * 中途取消的回调
     */
    void onCancel();
}
