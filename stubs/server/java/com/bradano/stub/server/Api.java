/*
 * 替身：代替商城的 ecsapi PHP 后端（各接口类的公共部分）。
 */
package com.bradano.stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

abstract class Api {

    /** 业务错误：由服务器转成 {"code":code,"msg":msg,"data":{}} */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    /** 一个接口操作 */
    interface Handler {
        Reply run(Req r);
    }

    final State s;
    private final Map<String, Handler> routes;

    Api(State s, Map<String, Handler> routes) {
        this.s = s;
        this.routes = routes;
    }

    /** 登记一个操作：路由键是 "文件名?act"（flow.php 用 step，region.php 没有 act） */
    final void on(String file, String act, Handler h) {
        routes.put(file + "?" + act, h);
    }

    static Fail fail(int code, String msg) {
        return new Fail(code, msg);
    }

    /** 请求里的 user_id 所指的用户；未登录或不存在时报错。 */
    State.User user(Req r) {
        if (r.get("user_id").isEmpty()) throw fail(401, "请先登录");
        State.User u = s.user(r.getInt("user_id", -1));
        if (u == null) throw fail(404, "用户不存在");
        return u;
    }

    /** 可选登录：没有或不认识时为 null */
    State.User userOrNull(Req r) {
        return s.user(r.getInt("user_id", -1));
    }

    static int id(Req r, String key) {
        return r.getInt(key, -1);
    }

    static double amount(Req r, String key) {
        try {
            return Double.parseDouble(r.get(key));
        } catch (NumberFormatException e) {
            throw fail(400, "请输入正确的金额");
        }
    }

    static int page(Req r) {
        return Math.max(1, r.getInt("page", 1));
    }

    static int size(Req r) {
        int n = r.getInt("amount", 10);
        return n > 0 ? n : 10;
    }

    static List<Integer> ids(String csv) {
        List<Integer> list = new ArrayList<>();
        for (String p : csv.split(",")) {
            try {
                if (!p.trim().isEmpty()) list.add(Integer.parseInt(p.trim()));
            } catch (NumberFormatException e) {
                throw fail(400, "编号有误：" + p);
            }
        }
        return list;
    }

    /** 商品格子（bean.mall.Goods） */
    static Map<String, Object> goodsCell(State.Goods g) {
        return Json.obj("goods_id", "" + g.goods_id, "goods_name", g.goods_name, "goods_thumb", g.goods_thumb,
                "original_img", Json.abs(g.original_img), "shop_price", Json.money(g.shop_price),
                "goods_number", "" + g.goods_number);
    }

    static List<Object> goodsCells(List<State.Goods> list) {
        List<Object> out = new ArrayList<>();
        for (State.Goods g : list) out.add(goodsCell(g));
        return out;
    }

    /** 新建订单号、支付号等用的时间戳编号 */
    String newSn(int id) {
        return Json.sn(State.now(), id);
    }
}
