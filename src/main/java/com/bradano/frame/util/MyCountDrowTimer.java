/*
 * Countdown timer that passes each tick and the finish to optional callbacks. Starting, cancelling
 * and timing come from CountDownTimer with the durations given to the constructor.
 */
package com.bradano.frame.util;

import android.os.CountDownTimer;

public class MyCountDrowTimer extends CountDownTimer {

    /**
     * Defaults to 60 and is read and written only through its accessors; ticks never change it.
     */
    private int second = 60;

    public CallTick callTick;
    public CallFinish callFinish;

    public MyCountDrowTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public MyCountDrowTimer(long millisInFuture, long countDownInterval, CallTick callTick, CallFinish callFinish) {
        super(millisInFuture, countDownInterval);
        this.callFinish = callFinish;
        this.callTick = callTick;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public CallTick getCallTick() {
        return callTick;
    }

    public void setCallTick(CallTick callTick) {
        this.callTick = callTick;
    }

    public CallFinish getCallFinish() {
        return callFinish;
    }

    public void setCallFinish(CallFinish callFinish) {
        this.callFinish = callFinish;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (callTick != null) {
            callTick.tick();
        }
    }

    @Override
    public void onFinish() {
        if (callFinish != null) {
            callFinish.finish();
        }
    }

    public interface CallTick {
        public void tick();
    }

    public interface CallFinish {
        public void finish();
    }

}
