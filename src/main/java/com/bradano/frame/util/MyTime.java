/*
 * Formats the current time and parses time strings, both in the shared yyyy-MM-dd HH:mm:ss
 * pattern. Each call builds its own SimpleDateFormat with the default time zone, so no formatter
 * state is shared between callers.
 */
package com.bradano.frame.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyTime {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getTime() {
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * 把 yyyy-MM-dd HH:mm:ss 格式的时间转成时间戳（秒），解析失败返回 0
     */
    public static long getStringToDate(String time) {
        try {
            // Epoch milliseconds divided by 1000 truncate to whole seconds, so a time one and a
            // half seconds after the epoch gives 1.
            return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
