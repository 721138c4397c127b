/*
 * Shows a countdown to an end time as days plus hh:mm:ss. setTimes turns the end time into a
 * remaining duration in Time and posts message 0 to a main-looper Handler. Each time the handler
 * processes that message it formats Time, shows it, subtracts one second and posts itself again
 * after 1000 ms while Time is still positive. Clearing run through stop makes the next tick show
 * the ended text and post nothing, and detaching the view removes any pending tick.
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

public class TimeTextView extends TextView {

    SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss");

    /**
     * Read on every tick; once false, that tick shows the ended text and posts no further tick.
     */
    private boolean run = true;
    /**
     * Remaining milliseconds: set by setTimes and lowered by 1000 on each tick.
     */
    long Time;

    @SuppressLint("NewApi")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    if (run) {
                        long mTime = Time;
                        // Example: Time 90061000 gives day 1, with 3661000 left giving hour 1,
                        // minuter 1 and second 1, shown as "1天 01:01:01 秒 ".
                        long day = mTime / 86400000L;//天
                        long hour = (mTime % 86400000L) / 3600000L;//时
                        long minuter = (mTime % 3600000L) / 60000L;//分
                        long second = (mTime % 60000L) / 1000L;//秒
                        // Hours, minutes and seconds under 10 get a leading zero; day is not
                        // padded.
                        String show_time = day + "天" + " " + ((hour >= 10) ? hour : "0" + hour) + ":" + ((minuter >= 10) ? minuter : "0" + minuter) + ":" + ((second >= 10) ? second : "0" + second) + " 秒 ";
                        // When Time reaches zero or below, no tick is posted, so the loop stops
                        // and the last text stays.
                        if (Time > 0) {
                            setText("距结束还有" + show_time);
                            Time = Time - 1000;
                            handler.sendEmptyMessageDelayed(0, 1000);
                        }
                    } else {
                        setText("活动已结束");
                    }
                    break;
                default:
                    break;
            }
        }
    };


    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing message 0 keeps the handler from updating a view that is no longer attached.
        handler.removeMessages(0);
    }


    @SuppressLint("NewApi")
    public void setTimes(long endTime) {
        Date date = new Date();
        long now = date.getTime();
        // endTime is an absolute time in milliseconds, so Time becomes the remaining duration.
        Time = endTime - now;
        if (Time > 0) {
            // Clearing any queued tick first keeps repeated setTimes calls from running two tick
            // chains at once.
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        } else {
            setText("该活动已结束");
        }
    }

    public void stop() {
        run = false;
    }

}
