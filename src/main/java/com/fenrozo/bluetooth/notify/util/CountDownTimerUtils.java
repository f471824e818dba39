/*
 * Wraps android.os.CountDownTimer behind chained setters: set the duration and the delegate, then
 * call start. Each start cancels and replaces the previous timer, so at most one per instance
 * counts down. Only the most recently started timer can reach the delegate, and ticks are ignored.
 */
package com.fenrozo.bluetooth.notify.util;

import android.os.CountDownTimer;

/**
 * A restartable count-down that tells its FinishDelegate when the time is up.
 */
public class CountDownTimerUtils {

    public interface FinishDelegate {
        void onFinish();
    }

    private long mMillisInFuture;
    private FinishDelegate mFinishDelegate;
    private CountDownTimer mCountDownTimer;

    /**
     * Returns a new instance on every call, so callers share no timer.
     */
    public static CountDownTimerUtils getCountDownTimer() {
        return new CountDownTimerUtils();
    }

    public CountDownTimerUtils setMillisInFuture(long millisInFuture) {
        mMillisInFuture = millisInFuture;
        return this;
    }

    public CountDownTimerUtils setFinishDelegate(FinishDelegate finishDelegate) {
        mFinishDelegate = finishDelegate;
        return this;
    }

    /**
     * Starts the count-down again from the full time; a running one is cancelled first.
     */
    public void start() {
        cancel();
        // Ticks every 1000 ms but does nothing with them, so only the end of the count-down
        // matters.
        mCountDownTimer = new CountDownTimer(mMillisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The delegate is read when the timer finishes, so one set after start is still
                // called, and one cleared to null silences the finish.
                if (mFinishDelegate != null) {
                    mFinishDelegate.onFinish();
                }
            }
        };
        mCountDownTimer.start();
    }

    public void cancel() {
        // The null check makes cancel do nothing before the first start or when it is called
        // twice.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
