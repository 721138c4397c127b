/*
 * Small framework helpers: debug logging under one tag, prefixing an amount with a yuan sign only
 * once, and striking through a TextView's text.
 */
package com.bradano.frame.util;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * 框架通用工具
 */
public class Utils {

    private static final String TAG = "Utils";

    /**
     * 打印一行调试日志
     */
    public static void Log(String msg) {
        android.util.Log.d(TAG, String.valueOf(msg));
    }

    /**
     * 金额前加一个"¥"，已经有"¥"的不再加
     */
    public static String getMoney(String money) {
        if (money != null && money.startsWith("¥")) {
            return money;
        }
        // A null amount falls through here and gives "¥null" by string concatenation.
        return "¥" + money;
    }

    /**
     * 原价加删除线
     */
    public static void setTextLine(TextView tv) {
        // OR-ing keeps the flags already set on the paint, such as anti-aliasing, and only adds
        // the strike-through.
        tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
