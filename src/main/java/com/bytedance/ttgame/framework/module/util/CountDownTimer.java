package com.bytedance.ttgame.framework.module.util;

/**
 * Counts down on the main looper: onTick every countDownInterval, onFinish at the end.
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {
    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
