/*
 * A countdown label. setTimes stores the time left until an end timestamp, and a main-thread
 * Handler redraws the remaining days, hours, minutes and seconds once a second, subtracting 1000
 * ms on each tick until the time runs out. stop makes the next tick show an ended message instead.
 * Detaching from the window removes pending ticks.
 */
package com.bradano.dayou.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 秒,分钟计时器
 */

public class TimeSecondTextView extends TextView {

    /**
     * Remaining milliseconds; the handler lowers it by 1000 on each tick.
     */
    long Time;
    SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss");
    private boolean run = true;

    public TimeSecondTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TimeSecondTextView(Context context) {
        super(context);

    }

    public TimeSecondTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeMessages(0);
    }

    @SuppressLint("NewApi")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (run) {
                        long mTime = Time;
                        long days = mTime / (1000 * 60 * 60 * 24);
                        long hours = (mTime % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                        long minutes = (mTime % (1000 * 60 * 60)) / (1000 * 60);
                        long seconds = (mTime % (1000 * 60)) / 1000;
                        // Fields are not zero-padded: 90061000 ms is 1 day, 1 hour, 1 minute and 1
                        // second, shown as "1天 1:1:1".
                        final String date = days + "天 " + hours + ":" + minutes + ":" + seconds + "  ";
                        // Once Time reaches zero, no new message is queued, so the label keeps its
                        // last value: at 1000 ms it shows "0天 0:0:1", and the next tick draws
                        // nothing.
                        if (mTime > 0) {
                            setText(date);
                            Time -= 1000;
                            handler.sendEmptyMessageDelayed(0, 1000);
                        }
                    } else {
                        setText("活动已结束");
                    }
                    break;
            }

        }
    };

    /**
     * @param endTime 毫秒
     */
    @SuppressLint("NewApi")
    public void setTimes(long endTime) {
        Date date = new Date();
        long now = date.getTime();
        // endTime is an absolute end time in epoch milliseconds, and Time holds the remaining span.
        Time=endTime - now;
        if(Time>0)
        {

            // Pending ticks are cleared first, so calling setTimes again restarts the countdown
            // instead of running two chains that each subtract a second.
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        }
        else
        {
            setText("该活动已结束");
        }

    }

    public void stop() {
        // Takes effect on the next queued tick, which writes the ended message and queues no
        // further ticks.
        run = false;
    }
}
