/*
 * Gathers small app helpers. Logging, toasts, money text and strike-through are forwarded to the
 * framework. The rest convert dp and sp to pixels, format a countdown to an end time, build full
 * image URLs, and run a 60-second resend countdown on a button.
 */
package com.bradano.dayou.utils;

import android.content.Context;
import android.widget.TextView;

import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.MyCountDrowTimer;

/**
 * 应用的工具类。Log、getMoney、setTextLine 交给框架的 Utils，showToast 交给 BaseActivity
 */
public class Utils {

    /**
     * 图片服务器地址，服务器返回的图片路径是相对路径
     */
    private static final String IMG_HOST = "http://shop.example/";

    public static void Log(String msg) {
        com.bradano.frame.util.Utils.Log(msg);
    }

    public static void showToast(Context context, String msg) {
        BaseActivity.showToast(context, msg);
    }

    /**
     * 金额显示文字，如 "¥12.00"
     */
    public static String getMoney(String money) {
        return com.bradano.frame.util.Utils.getMoney(money);
    }

    /**
     * 原价加删除线
     */
    public static void setTextLine(TextView tv) {
        com.bradano.frame.util.Utils.setTextLine(tv);
    }

    /**
     * dp 转 px
     */
    public static int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5 px.
        return (int) (dp * scale + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        return Dp2Px(context, dpValue);
    }

    /**
     * sp 转 px
     */
    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font size setting, so the result follows the system
        // text size.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 距结束时间的剩余时间，endTime 为秒级时间戳，如 "距结束还有1天 01:01:01"
     */
    public static String getDateCountdrow(String endTime) {
        // endTime must be a numeric string in seconds, or parseLong throws. It is scaled to
        // milliseconds before the current time is subtracted.
        long mTime = Long.parseLong(endTime) * 1000L - System.currentTimeMillis();
        if (mTime <= 0) {
            return "活动已结束";
        }
        long day = mTime / 86400000L;//天
        long hour = (mTime % 86400000L) / 3600000L;//时
        long minuter = (mTime % 3600000L) / 60000L;//分
        // For 90061000 ms left: 1 day, then 3661000 ms gives 1 hour, 61000 ms gives 1 minute and
        // 1000 ms gives 1 second. Values under 10 get a leading zero, but days do not.
        long second = (mTime % 60000L) / 1000L;//秒
        return "距结束还有" + day + "天" + " " + ((hour >= 10) ? hour : "0" + hour) + ":"
                + ((minuter >= 10) ? minuter : "0" + minuter) + ":" + ((second >= 10) ? second : "0" + second);
    }

    /**
     * 服务器相对路径转完整图片地址
     */
    public static String getImg(String path) {
        return IMG_HOST + path;
    }

    /**
     * 获取验证码按钮 60 秒倒计时，倒计时期间不能点击，结束后恢复原文字
     */
    public static void setCountdorw(final TextView tv) {
        // The original text is captured so finish can restore it when the countdown ends.
        final CharSequence text = tv.getText();
        tv.setEnabled(false);
        final MyCountDrowTimer timer = new MyCountDrowTimer(60 * 1000, 1000);
        timer.setCallTick(new MyCountDrowTimer.CallTick() {
            @Override
            public void tick() {
                // The shown number comes from the timer's own counter, which is lowered by one
                // after each tick.
                tv.setText(timer.getSecond() + "秒后重新获取");
                timer.setSecond(timer.getSecond() - 1);
            }
        });
        timer.setCallFinish(new MyCountDrowTimer.CallFinish() {
            @Override
            public void finish() {
                tv.setText(text);
                tv.setEnabled(true);
            }
        });
        timer.start();
    }
}
