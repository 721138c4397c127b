/*
 * 替身：代替商城的 ecsapi PHP 后端 —— cart.php（购物车）和 user.php 的 get_cart_count。
 * 购物车行 rec_type：general 普通购物车，buy_now 立即购买（不在购物车里显示），auction 拍品，group_buy 众筹。
 */
package com.bradano.stub.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class CartApi extends Api {

    CartApi(State s, Map<String, Handler> routes) {
        super(s, routes);
        on("cart.php", "addcart", this::add);
        on("cart.php", "get_cart", this::list);
        on("cart.php", "delete_cart", this::delete);
        on("cart.php", "clear", this::clear);
        on("cart.php", "update_group_cart", this::update);
        on("user.php", "get_cart_count", this::count);
    }

    private Reply add(Req r) {
        State.User u = user(r);
        State.Goods g = s.goods(id(r, "goods_id"));
        if (g == null || !g.is_on_sale) throw fail(404, "商品不存在或已下架");
        int number = r.getInt("number", 0);
        if (number < 1) throw fail(400, "购买数量有误");
        boolean buyNow = r.get("one_step_buy").equals("1");
        State.CartRow row = null;
        Iterator<State.CartRow> it = s.cart.iterator();
        while (it.hasNext()) {
            State.CartRow c = it.next();
            if (c.user_id != u.user_id) continue;
            if (buyNow && c.rec_type.equals("buy_now")) it.remove();
            if (!buyNow && c.rec_type.equals("general") && c.goods_id == g.goods_id) row = c;
        }
        int total = number + (row == null ? 0 : row.goods_number);
        if (total > g.goods_number) throw fail(409, "库存不足");
        if (row == null) {
            row = new State.CartRow();
            row.rec_id = s.nextId();
            row.user_id = u.user_id;
            row.goods_id = g.goods_id;
            row.rec_type = buyNow ? "buy_now" : "general";
            s.cart.add(row);
        }
        row.goods_number = total;
        row.price = s.price(g);
        String recId = "" + row.rec_id;
        return Reply.ok(buyNow ? "success" : "已加入购物车", Json.obj("rec_id", recId)).with("rec_id", recId);
    }

    private Reply list(Req r) {
        State.User u = user(r);
        List<Object> rows = new ArrayList<>();
        for (State.CartRow c : s.cart) {
            if (c.user_id != u.user_id || !c.rec_type.equals("general")) continue;
            State.Goods g = s.goods(c.goods_id);
            rows.add(Json.obj("rec_id", "" + c.rec_id, "goods_id", "" + c.goods_id, "goods_name", g.goods_name,
                    "goods_price", Json.money(c.price), "goods_number", "" + c.goods_number,
                    "goods_thumb", g.goods_thumb));
        }
        List<Object> groups = new ArrayList<>();
        groups.add(Json.obj("goods_list", rows));
        return Reply.ok(Json.obj("goods_list", groups));
    }

    private State.CartRow ownRow(State.User u, int recId) {
        State.CartRow c = s.cartRow(recId);
        if (c == null || c.user_id != u.user_id || !c.rec_type.equals("general")) throw fail(404, "购物车商品不存在");
        return c;
    }

    private Reply delete(Req r) {
        State.User u = user(r);
        List<Integer> ids = ids(r.get("rec_id"));
        if (ids.isEmpty()) throw fail(400, "请选择商品");
        List<State.CartRow> rows = new ArrayList<>();
        for (int id : ids) rows.add(ownRow(u, id));
        s.cart.removeAll(rows);
        return Reply.ok("删除成功", Json.obj());
    }

    private Reply clear(Req r) {
        State.User u = user(r);
        Iterator<State.CartRow> it = s.cart.iterator();
        while (it.hasNext()) {
            State.CartRow c = it.next();
            if (c.user_id == u.user_id && c.rec_type.equals("general")) it.remove();
        }
        return Reply.ok("购物车已清空", Json.obj());
    }

    private Reply update(Req r) {
        State.User u = user(r);
        State.CartRow c = ownRow(u, id(r, "rec_id"));
        if (c.goods_id != id(r, "goods_id")) throw fail(400, "商品不符");
        int number = r.getInt("number", 0);
        if (number < 1) throw fail(400, "购买数量有误");
        if (number > s.goods(c.goods_id).goods_number) throw fail(409, "库存不足");
        c.goods_number = number;
        return Reply.ok(Json.obj());
    }

    private Reply count(Req r) {
        State.User u = userOrNull(r);
        return Reply.ok(Json.obj("cart_count", "" + (u == null ? 0 : s.cartCount(u.user_id))));
    }
}
