/*
 * 替身：代替商城的 ecsapi PHP 后端 —— group_buy.php（众筹）。
 * 一个众筹专题（campaign）下有若干众筹商品（activity）；支持人数、金额、进度都由未取消的订单算出。
 */
package com.bradano.stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class GroupBuyApi extends Api {

    GroupBuyApi(State s, Map<String, Handler> routes) {
        super(s, routes);
        on("group_buy.php", "list", this::list);
        on("group_buy.php", "detail", this::detail);
        on("group_buy.php", "buy_list", this::buyList);
        on("group_buy.php", "view", this::view);
        on("group_buy.php", "buy", this::buy);
    }

    private State.Campaign campaignOf(Req r) {
        State.Campaign c = s.campaign(id(r, "id"));
        if (c == null) throw fail(404, "众筹不存在");
        return c;
    }

    private Reply list(Req r) {
        List<State.Campaign> all = new ArrayList<>(s.campaigns);
        Collections.sort(all, new Comparator<State.Campaign>() {
            public int compare(State.Campaign a, State.Campaign b) {
                return a.sort - b.sort;
            }
        });
        List<Object> list = new ArrayList<>();
        for (State.Campaign c : Json.page(all, page(r), 10)) {
            State.Stats st = s.stats(c, 0);
            list.add(Json.obj("id", "" + c.id, "special", c.special, "special_img", Json.abs(c.special_img),
                    "is_finished", s.finished(c), "buy_number", "" + st.orders, "buy_lv", s.buyLv(c),
                    "end_time", "" + c.end_time, "sum_total_fee", Json.money(st.fee)));
        }
        return Reply.ok(Json.obj("pager", Json.pager(all.size(), 10), "group_list", list));
    }

    private Reply detail(Req r) {
        State.Campaign c = campaignOf(r);
        State.Stats st = s.stats(c, 0);
        List<State.Goods> goods = new ArrayList<>();
        for (State.GroupAct a : s.actsOf(c.id)) goods.add(s.goods(a.goods_id));
        return Reply.ok(Json.obj("group_buy", Json.obj("id", "" + c.id, "special", c.special, "content", c.content,
                "sum_total_fee", Json.money(st.fee), "sum_person", "" + st.persons, "buy_number", "" + st.orders,
                "sum_goods_number", "" + st.units, "buy_lv", s.buyLv(c), "notice", c.notice,
                "end_time", "" + c.end_time, "detail_file", Json.abs(c.detail_file), "file_type", c.file_type),
                "recom_goods", goodsCells(goods)));
    }

    private Reply buyList(Req r) {
        State.Campaign c = campaignOf(r);
        List<Object> acts = new ArrayList<>();
        for (State.GroupAct a : s.actsOf(c.id)) {
            acts.add(Json.obj("act_id", "" + a.act_id, "act_name", a.act_name,
                    "goods_thumb", s.goods(a.goods_id).goods_thumb,
                    "formated_cur_price", "¥" + Json.money(a.trans_price), "is_finished", s.finished(c)));
        }
        return Reply.ok(Json.obj("group_buy", Json.obj("detail_file", Json.abs(c.detail_file), "file_type", c.file_type,
                "sum_person", "" + s.stats(c, 0).persons, "start_time", "" + c.start_time,
                "end_time", "" + c.end_time), "recom_goods", acts));
    }

    private State.GroupAct actOf(Req r, String key) {
        State.GroupAct a = s.groupAct(id(r, key));
        if (a == null) throw fail(404, "众筹商品不存在");
        return a;
    }

    private Reply view(Req r) {
        State.GroupAct a = actOf(r, "id");
        State.Goods g = s.goods(a.goods_id);
        State.Campaign c = s.campaign(a.campaign_id);
        return Reply.ok(Json.obj("group_buy", Json.obj("act_name", a.act_name, "goods_thumb", g.goods_thumb,
                "goods_desc", g.goods_desc, "trans_price", Json.money(a.trans_price),
                "formated_trans_price", "¥" + Json.money(a.trans_price), "shop_price", Json.money(g.shop_price),
                "buy_lv", s.buyLv(c), "detail_file", Json.abs(c.detail_file), "file_type", c.file_type)));
    }

    private Reply buy(Req r) {
        State.User u = user(r);
        State.GroupAct a = actOf(r, "group_buy_id");
        State.Campaign c = s.campaign(a.campaign_id);
        String state = s.finished(c);
        if (state.equals("1")) throw fail(409, "活动未开始");
        if (state.equals("3")) throw fail(409, "活动已结束");
        int number = r.getInt("number", 0);
        if (number < 1) throw fail(400, "购买数量有误");
        if (number > a.stock - s.stats(c, a.act_id).units) throw fail(409, "库存不足");
        State.CartRow row = new State.CartRow();
        row.rec_id = s.nextId();
        row.user_id = u.user_id;
        row.goods_id = a.goods_id;
        row.goods_number = number;
        row.price = a.trans_price;
        row.rec_type = "group_buy";
        row.extension_code = "group_buy";
        row.extension_id = a.act_id;
        s.cart.add(row);
        return Reply.ok(Json.obj("rec_id", "" + row.rec_id, "flow_type", "1", "extension_code", "group_buy",
                "extension_id", "" + a.act_id));
    }
}
