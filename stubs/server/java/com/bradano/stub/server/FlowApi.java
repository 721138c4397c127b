/*
 * 替身：代替商城的 ecsapi PHP 后端 —— flow.php（step=checkout 结算页，step=done 提交订单）。
 * flow_type：空或 0 = 购物车/立即购买，1 = 众筹，2 = 拍卖。
 */
package com.bradano.stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class FlowApi extends Api {

    /** 可选的支付方式（图标按位置：支付宝、微信、线下转账） */
    static final String[][] PAYMENTS = {{"1", "支付宝"}, {"7", "微信支付"}, {"10", "线下转账"}};

    FlowApi(State s, Map<String, Handler> routes) {
        super(s, routes);
        on("flow.php", "checkout", this::checkout);
        on("flow.php", "done", this::done);
    }

    /** sel_cartgoods 所指、属于该用户、且与 flow_type 相符的购物车行 */
    private List<State.CartRow> rows(State.User u, Req r) {
        String flow = r.get("flow_type");
        List<State.CartRow> rows = new ArrayList<>();
        for (int id : ids(r.get("sel_cartgoods"))) {
            State.CartRow c = s.cartRow(id);
            if (c == null || c.user_id != u.user_id || !fits(c.rec_type, flow)) throw fail(400, "请选择商品");
            if (!rows.contains(c)) rows.add(c);
        }
        if (rows.isEmpty()) throw fail(400, "请选择商品");
        return rows;
    }

    private static boolean fits(String recType, String flow) {
        switch (flow) {
            case "":
            case "0": return recType.equals("general") || recType.equals("buy_now");
            case "1": return recType.equals("group_buy");
            case "2": return recType.equals("auction");
            default: return false;
        }
    }

    private static double goodsAmount(List<State.CartRow> rows) {
        double sum = 0;
        for (State.CartRow c : rows) sum += c.price * c.goods_number;
        return sum;
    }

    private Reply checkout(Req r) {
        State.User u = user(r);
        List<State.CartRow> rows = rows(u, r);
        List<Object> goods = new ArrayList<>();
        for (State.CartRow c : rows) {
            State.Goods g = s.goods(c.goods_id);
            goods.add(Json.obj("goods_thumb", g.goods_thumb, "goods_name", name(c, g),
                    "goods_price", Json.money(c.price), "goods_number", "" + c.goods_number));
        }
        List<Object> consignees = new ArrayList<>();
        for (State.Address a : s.addressesOf(u.user_id)) {
            consignees.add(Json.obj("def_addr", a.is_default ? "1" : "0", "address_id", "" + a.address_id,
                    "consignee", a.consignee, "mobile", a.mobile, "province_name", s.regionName(a.province),
                    "city_name", s.regionName(a.city), "district_name", s.regionName(a.district), "address", a.address));
        }
        List<Object> pays = new ArrayList<>();
        for (String[] p : PAYMENTS) pays.add(Json.obj("pay_id", p[0], "pay_name", p[1]));
        List<Object> payment = new ArrayList<>();
        payment.add(Json.obj("pay_list", Json.obj("list", pays)));
        double amount = goodsAmount(rows);
        List<Object> bonus = new ArrayList<>();
        for (State.UserBonus b : s.user_bonus) {
            if (b.user_id != u.user_id || !s.bonusUsable(b, amount)) continue;
            State.BonusType t = s.bonusType(b.type_id);
            bonus.add(Json.obj("bonus_id", "" + b.bonus_id, "type_money", Json.money(t.type_money),
                    "type_name", t.type_name));
        }
        return Reply.ok(Json.obj("goods_list", goods, "consignee_list", consignees, "payment_list", payment,
                "total", Json.obj("goods_price", Json.money(amount), "amount", Json.money(amount)),
                "bonus_list", bonus));
    }

    /** 众筹行显示活动名，其余显示商品名 */
    private String name(State.CartRow c, State.Goods g) {
        if (c.rec_type.equals("group_buy")) return s.groupAct(c.extension_id).act_name;
        return g.goods_name;
    }

    private Reply done(Req r) {
        State.User u = user(r);
        List<State.CartRow> rows = rows(u, r);
        State.Address addr = null;
        for (State.Address a : s.addresses) {
            if (a.user_id == u.user_id && ("" + a.address_id).equals(r.get("address_id"))) addr = a;
        }
        if (addr == null) throw fail(400, "请选择收货地址");
        String payName = null;
        for (String[] p : PAYMENTS) if (p[0].equals(r.get("payment"))) payName = p[1];
        if (payName == null) throw fail(400, "请选择支付方式");
        for (State.CartRow c : rows) {
            State.Goods g = s.goods(c.goods_id);
            if (g.goods_number < c.goods_number) throw fail(409, "库存不足：" + g.goods_name);
            if (c.rec_type.equals("group_buy")) {
                State.GroupAct a = s.groupAct(c.extension_id);
                State.Campaign camp = s.campaign(a.campaign_id);
                if (!s.finished(camp).equals("0")) throw fail(409, "众筹活动不在进行中");
                if (c.goods_number > a.stock - s.stats(camp, a.act_id).units) throw fail(409, "库存不足：" + a.act_name);
            }
        }
        double amount = goodsAmount(rows);
        State.UserBonus bonus = null;
        if (!r.get("bonus").isEmpty()) {
            bonus = s.userBonus(id(r, "bonus"));
            if (bonus == null || bonus.user_id != u.user_id || !s.bonusUsable(bonus, amount)) {
                throw fail(400, "红包不可用");
            }
        }
        State.Order o = new State.Order();
        o.order_id = s.nextId();
        o.user_id = u.user_id;
        o.add_time = State.now();
        o.order_sn = newSn(o.order_id);
        o.consignee = addr.consignee;
        o.mobile = addr.mobile;
        o.province = addr.province;
        o.city = addr.city;
        o.district = addr.district;
        o.address = addr.address;
        o.best_time = r.get("best_time");
        o.pay_id = Integer.parseInt(r.get("payment"));
        o.pay_name = payName;
        o.goods_amount = amount;
        o.bonus_amount = bonus == null ? 0 : Math.min(amount, s.bonusType(bonus.type_id).type_money);
        o.total_fee = amount + o.shipping_fee - o.bonus_amount;
        o.app_num = 301;
        for (State.CartRow c : rows) {
            State.Goods g = s.goods(c.goods_id);
            State.Line l = new State.Line();
            l.goods_id = g.goods_id;
            l.goods_name = name(c, g);
            l.goods_thumb = g.goods_thumb;
            l.goods_price = c.price;
            l.goods_number = c.goods_number;
            l.extension_code = c.extension_code;
            l.extension_id = c.extension_id;
            o.goods.add(l);
            g.goods_number -= c.goods_number;
            g.salenum += c.goods_number;
            if (c.rec_type.equals("auction")) s.lot(c.extension_id).order_id = o.order_id;
        }
        if (bonus != null) {
            bonus.used_time = o.add_time;
            bonus.order_id = o.order_id;
            o.bonus_id = bonus.bonus_id;
        }
        s.cart.removeAll(rows);
        s.orders.add(o);
        s.addMessage(u.user_id, "订单已提交", "您的订单 " + o.order_sn + " 已提交，应付金额 ¥" + Json.money(o.total_fee) + "。");
        return Reply.ok("订单提交成功", Json.obj("order_id", "" + o.order_id, "order_sn", o.order_sn));
    }
}
