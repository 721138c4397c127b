/*
 * 替身：代替商城的 ecsapi PHP 后端 —— user.php 的订单部分（列表、详情、取消、确认收货、支付信息、付款凭证）。
 * 订单状态 app_num：301 待付款，302 凭证待审核，303 待发货，304 已发货，305 已收货，306 已取消，307 已完成。
 */
package com.bradano.stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class OrderApi extends Api {

    OrderApi(State s, Map<String, Handler> routes) {
        super(s, routes);
        on("user.php", "order_list", this::orderList);
        on("user.php", "order_detail", this::orderDetail);
        on("user.php", "cancel_order", this::cancel);
        on("user.php", "affirm_received", this::received);
        on("user.php", "pay_order_info", this::payInfo);
        on("user.php", "pay_certificate", this::certificate);
    }

    static String appStatus(int appNum) {
        switch (appNum) {
            case 301: return "待付款";
            case 302: return "待审核";
            case 303: return "待发货";
            case 304: return "待收货";
            case 306: return "已取消";
            default: return "已完成";
        }
    }

    static String statusName(int appNum) {
        switch (appNum) {
            case 301:
            case 302: return "未付款";
            case 303: return "待发货";
            case 304: return "已发货";
            case 306: return "已取消";
            default: return "已完成";
        }
    }

    static String orderStatus(int appNum) {
        return appNum <= 302 ? "0" : appNum == 306 ? "2" : "1";
    }

    private State.Order own(Req r) {
        State.User u = user(r);
        State.Order o = s.order(id(r, "order_id"));
        if (o == null || o.user_id != u.user_id) throw fail(404, "订单不存在");
        return o;
    }

    private Reply orderList(Req r) {
        State.User u = user(r);
        String status = r.get("composite_status");
        List<State.Order> all = new ArrayList<>();
        for (int i = s.orders.size() - 1; i >= 0; i--) {
            State.Order o = s.orders.get(i);
            if (o.user_id != u.user_id) continue;
            boolean in;
            switch (status) {
                case "":
                case "-1": in = true; break;
                case "100": in = o.app_num == 301 || o.app_num == 302; break;
                case "102": in = o.app_num == 303 || o.app_num == 304; break;
                case "104": in = o.app_num == 305 || o.app_num == 307; break;
                default: throw fail(400, "订单状态有误");
            }
            if (in) all.add(o);
        }
        Collections.sort(all, new Comparator<State.Order>() {
            public int compare(State.Order a, State.Order b) {
                return Long.compare(b.add_time, a.add_time);
            }
        });
        List<Object> list = new ArrayList<>();
        for (State.Order o : Json.page(all, page(r), size(r))) {
            List<Object> goods = new ArrayList<>();
            for (State.Line l : o.goods) goods.add(Json.obj("goods_thumb", l.goods_thumb, "goods_name", l.goods_name));
            Map<String, Object> row = Json.obj("order_id", "" + o.order_id, "order_sn", o.order_sn,
                    "order_time", Json.time(o.add_time), "total_fee", Json.money(o.total_fee), "goods_list", goods,
                    "app_data", Json.obj("app_num", "" + o.app_num, "app_status", appStatus(o.app_num)));
            if (o.app_num == 303 || o.app_num == 304) {
                row.put("shipping_name", o.shipping_name);
                row.put("invoice_no", o.invoice_no);
            }
            list.add(row);
        }
        return Reply.ok(Json.obj("pager", Json.pager(all.size(), size(r)), "orders", list));
    }

    private Reply orderDetail(Req r) {
        State.Order o = own(r);
        List<Object> goods = new ArrayList<>();
        for (State.Line l : o.goods) {
            goods.add(Json.obj("goods_name", l.goods_name, "goods_thumb", l.goods_thumb,
                    "goods_number", "" + l.goods_number, "goods_price", Json.money(l.goods_price)));
        }
        return Reply.ok(Json.obj("order", Json.obj("order_id", "" + o.order_id, "order_status", orderStatus(o.app_num),
                "order_status_name", statusName(o.app_num), "consignee", o.consignee, "mobile", o.mobile,
                "province_name", s.regionName(o.province), "city_name", s.regionName(o.city),
                "district_name", s.regionName(o.district), "address", o.address,
                "goods_amount", Json.money(o.goods_amount), "total_fee", Json.money(o.total_fee),
                "pay_id", "" + o.pay_id, "pay_name", o.pay_name, "best_time", o.best_time), "goods_list", goods));
    }

    private Reply cancel(Req r) {
        State.Order o = own(r);
        if (o.app_num != 301 && o.app_num != 302) throw fail(409, "订单状态不允许取消");
        o.app_num = 306;
        for (State.Line l : o.goods) {
            State.Goods g = s.goods(l.goods_id);
            if (g != null) g.goods_number += l.goods_number;
        }
        State.UserBonus b = s.userBonus(o.bonus_id);
        if (b != null) {
            b.used_time = 0;
            b.order_id = 0;
        }
        for (State.Lot l : s.lots) if (l.order_id == o.order_id) l.order_id = 0;
        return Reply.ok("订单已取消", Json.obj());
    }

    private Reply received(Req r) {
        State.Order o = own(r);
        if (o.app_num != 303 && o.app_num != 304) throw fail(409, "订单尚未发货，不能确认收货");
        o.app_num = 305;
        return Reply.ok("已确认收货", Json.obj());
    }

    private Reply payInfo(Req r) {
        State.Order o = own(r);
        if (o.app_num != 301 && o.app_num != 302) throw fail(409, "订单已支付或已取消");
        String way = r.get("pay_way");
        if (!way.equals("1") && !way.equals("7")) throw fail(400, "不支持的支付方式");
        State.Payment p = null;
        for (State.Payment x : s.payments) if (x.kind.equals("order") && x.ref_id == o.order_id) p = x;
        if (p == null) {
            p = new State.Payment();
            p.kind = "order";
            p.ref_id = o.order_id;
            p.user_id = o.user_id;
            p.pay_sn = newSn(s.nextId());
            p.created = State.now();
            s.payments.add(p);
        }
        p.pay_id = Integer.parseInt(way);
        p.amount = o.total_fee;
        Map<String, Object> pay = Json.obj("pay_sn", p.pay_sn, "order_amount", Json.money(p.amount),
                "call_back", WalletApi.CALL_BACK);
        Map<String, Object> data = Json.obj("order", pay);
        data.putAll(pay);
        return Reply.ok(data);
    }

    private Reply certificate(Req r) {
        State.Order o = own(r);
        Req.Upload up = r.files.get("pay");
        if (up == null || up.data.length == 0) throw fail(400, "请上传付款凭证");
        if (o.pay_id != 10) throw fail(409, "该订单不是线下转账订单");
        if (o.app_num != 301 && o.app_num != 302) throw fail(409, "订单状态不允许上传凭证");
        String path = "data/certificate/" + o.order_id + "_" + s.nextId() + UserApi.ext(up.filename);
        s.uploads.put(path, up.data);
        o.proof = path;
        o.app_num = 302;
        return Reply.ok("凭证已提交，等待审核", Json.obj());
    }
}
