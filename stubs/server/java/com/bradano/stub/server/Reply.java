/*
 * 替身：代替商城的 ecsapi PHP 后端（应答）。
 * 接口应答一律是 HTTP 200 的 {"code":…,"msg":…,"data":…}，另有网页、图片等原样内容。
 */
package com.bradano.stub.server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

class Reply {

    int status = 200;
    String type = "application/json; charset=utf-8";
    private final Map<String, Object> envelope = new LinkedHashMap<>();
    private byte[] raw;

    static Reply ok(Object data) {
        return ok("success", data);
    }

    static Reply ok(String msg, Object data) {
        Reply r = new Reply();
        r.envelope.put("code", 200);
        r.envelope.put("msg", msg);
        r.envelope.put("data", data);
        return r;
    }

    static Reply error(int code, String msg) {
        Reply r = new Reply();
        r.envelope.put("code", code);
        r.envelope.put("msg", msg);
        r.envelope.put("data", Json.obj());
        return r;
    }

    static Reply html(int status, String title, String body) {
        Reply r = new Reply();
        r.status = status;
        r.type = "text/html; charset=utf-8";
        r.raw = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        return r;
    }

    static Reply bytes(String type, byte[] data) {
        Reply r = new Reply();
        r.type = type;
        r.raw = data;
        return r;
    }

    /** 信封顶层的附加键（number、rec_id、pager） */
    Reply with(String key, Object value) {
        envelope.put(key, value);
        return this;
    }

    byte[] body() {
        return raw != null ? raw : Json.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
    }
}
