/*
 * 替身：代替商城的 ecsapi PHP 后端（JSON 与格式化的小工具）。
 */
package com.bradano.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Json {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** 图片、视频的绝对地址所在的主机 */
    static final String HOST = "http://shop.example/";

    private Json() {
    }

    /** obj("k1", v1, "k2", v2, …)：按顺序的 JSON 对象 */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** 金额：两位小数的数字字符串 */
    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** 数字：整数不带小数点 */
    static Object num(double v) {
        return v == Math.rint(v) ? (Object) (long) v : (Object) v;
    }

    static String time(long epochSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(epochSeconds * 1000));
    }

    static String sn(long epochSeconds, int id) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(epochSeconds * 1000))
                + String.format(Locale.ROOT, "%04d", id % 10000);
    }

    /** 相对路径变成绝对地址；空串保持为空串 */
    static String abs(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return HOST + path;
    }

    static Map<String, Object> pager(int total, int size) {
        return obj("page_count", size <= 0 ? 0 : (total + size - 1) / size);
    }

    /** 取第 page 页（从 1 起） */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
