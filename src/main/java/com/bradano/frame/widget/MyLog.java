/*
 * Writes network debug output to logcat under three tags: results, responses, and request
 * parameters, one line per parameter.
 */
package com.bradano.frame.widget;

import android.util.Log;

import java.util.Map;

/**
 * 网络请求的调试日志
 */
public class MyLog {

    private static final String TAG_RESULT = "result";
    private static final String TAG_RESPONSE = "response";
    private static final String TAG_MAP = "params";

    public static void logResult(String msg) {
        // String.valueOf turns a null message into the text "null" before it is logged.
        Log.d(TAG_RESULT, String.valueOf(msg));
    }

    public static void logResponse(String msg) {
        Log.d(TAG_RESPONSE, String.valueOf(msg));
    }

    /**
     * 打印 POST 参数，每行一个 key=value
     */
    public static void LogMap(Map<String, String> map) {
        // Entries print in the map's own iteration order, so a TreeMap logs them sorted by key.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            Log.d(TAG_MAP, entry.getKey() + "=" + entry.getValue());
        }
    }
}
