/*
 * 替身：代替商城的 ecsapi PHP 后端 —— user.php 的钱包、充值、提现、积分、积分商城和红包部分。
 * 充值只登记待支付记录（支付替身从不回报成功），余额不会因此增加。
 */
package com.bradano.stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class WalletApi extends Api {

    static final String CALL_BACK = "http://api.example/pay/callback";

    WalletApi(State s, Map<String, Handler> routes) {
        super(s, routes);
        on("user.php", "account_log", this::accountLog);
        on("user.php", "act_account_in", this::accountIn);
        on("user.php", "act_account_out", this::accountOut);
        on("user.php", "account_detail", this::accountDetail);
        on("user.php", "voucher_list", this::voucherList);
        on("user.php", "buy_voucher", this::buyVoucher);
        on("user.php", "bonus", this::bonus);
    }

    private Reply accountLog(Req r) {
        State.User u = user(r);
        List<State.MoneyLog> all = new ArrayList<>();
        for (State.MoneyLog m : s.money_log) if (m.user_id == u.user_id) all.add(m);
        Collections.reverse(all);
        Collections.sort(all, new Comparator<State.MoneyLog>() {
            public int compare(State.MoneyLog a, State.MoneyLog b) {
                return Long.compare(b.add_time, a.add_time);
            }
        });
        List<Object> list = new ArrayList<>();
        for (State.MoneyLog m : Json.page(all, page(r), size(r))) {
            list.add(Json.obj("add_time", Json.time(m.add_time), "type", m.type, "process_type", "" + m.process_type,
                    "amount", Json.money(m.amount)));
        }
        return Reply.ok(Json.obj("surplus_amount", Json.money(u.user_money), "pager", Json.pager(all.size(), size(r)),
                "account_log", list));
    }

    private Reply accountIn(Req r) {
        State.User u = user(r);
        double amount = amount(r, "amount");
        if (amount <= 0) throw fail(400, "充值金额必须大于0");
        String pay = r.get("payment_id");
        if (!pay.equals("1") && !pay.equals("7")) throw fail(400, "不支持的支付方式");
        State.Payment p = new State.Payment();
        p.ref_id = s.nextId();
        p.pay_sn = newSn(p.ref_id);
        p.kind = "recharge";
        p.user_id = u.user_id;
        p.pay_id = Integer.parseInt(pay);
        p.amount = amount;
        p.created = State.now();
        s.payments.add(p);
        return Reply.ok(Json.obj("order", Json.obj("pay_sn", p.pay_sn, "order_amount", Json.money(amount),
                "call_back", CALL_BACK)));
    }

    private Reply accountOut(Req r) {
        State.User u = user(r);
        double amount = amount(r, "amount");
        if (amount <= 0) throw fail(400, "提现金额必须大于0");
        if (amount > u.user_money) throw fail(400, "余额不足");
        if (r.get("card_name").isEmpty() || r.get("card_number").isEmpty()) throw fail(400, "请填写收款人和卡号");
        State.Withdrawal w = new State.Withdrawal();
        w.user_id = u.user_id;
        w.amount = amount;
        w.card_name = r.get("card_name");
        w.card_number = r.get("card_number");
        w.add_time = State.now();
        s.withdrawals.add(w);
        u.user_money -= amount;
        s.addMoneyLog(u.user_id, "提现", 1, amount);
        return Reply.ok("提现申请已提交", Json.obj());
    }

    private Reply accountDetail(Req r) {
        State.User u = user(r);
        List<State.PointLog> all = new ArrayList<>();
        int spent = 0;
        for (State.PointLog p : s.point_log) {
            if (p.user_id != u.user_id) continue;
            all.add(p);
            if (p.pay_points < 0) spent -= p.pay_points;
        }
        Collections.reverse(all);
        Collections.sort(all, new Comparator<State.PointLog>() {
            public int compare(State.PointLog a, State.PointLog b) {
                return Long.compare(b.change_time, a.change_time);
            }
        });
        List<Object> list = new ArrayList<>();
        for (State.PointLog p : Json.page(all, page(r), size(r))) {
            list.add(Json.obj("change_time", Json.time(p.change_time), "change_desc", p.change_desc,
                    "pay_points", (p.pay_points > 0 ? "+" : "") + p.pay_points));
        }
        return Reply.ok(Json.obj("point_amount", "" + u.pay_points, "change_count", "" + spent,
                "pager", Json.pager(all.size(), size(r)), "account_log", list));
    }

    private List<State.BonusType> onSale() {
        List<State.BonusType> list = new ArrayList<>();
        long now = State.now();
        for (State.BonusType t : s.bonus_types) {
            if (t.integral > 0 && t.use_start <= now && now <= t.use_end) list.add(t);
        }
        return list;
    }

    private Reply voucherList(Req r) {
        List<State.BonusType> all = onSale();
        List<Object> list = new ArrayList<>();
        for (State.BonusType t : Json.page(all, page(r), size(r))) {
            list.add(Json.obj("type_id", "" + t.type_id, "type_name", t.type_name, "integral", "" + t.integral,
                    "bonus_img", Json.abs(t.bonus_img)));
        }
        return Reply.ok(Json.obj("pager", Json.pager(all.size(), size(r)), "list", list));
    }

    private Reply buyVoucher(Req r) {
        State.User u = user(r);
        State.BonusType t = s.bonusType(id(r, "type_id"));
        if (t == null || !onSale().contains(t)) throw fail(404, "该红包不可兑换");
        String phone = r.get("msg_phone");
        if (!phone.isEmpty() && !MOBILE.matcher(phone).matches()) throw fail(400, "手机号格式不正确");
        if (u.pay_points < t.integral) throw fail(400, "积分不足");
        u.pay_points -= t.integral;
        s.addPointLog(u.user_id, "兑换" + t.type_name, -t.integral);
        State.UserBonus b = new State.UserBonus();
        b.bonus_id = s.nextId();
        b.type_id = t.type_id;
        b.user_id = u.user_id;
        b.msg_name = r.get("msg_name");
        b.msg_phone = phone;
        s.user_bonus.add(b);
        return Reply.ok("兑换成功", Json.obj());
    }

    private Reply bonus(Req r) {
        State.User u = user(r);
        List<State.UserBonus> all = new ArrayList<>();
        for (int i = s.user_bonus.size() - 1; i >= 0; i--) {
            if (s.user_bonus.get(i).user_id == u.user_id) all.add(s.user_bonus.get(i));
        }
        List<Object> list = new ArrayList<>();
        for (State.UserBonus b : Json.page(all, page(r), size(r))) {
            State.BonusType t = s.bonusType(b.type_id);
            list.add(Json.obj("type_money", Json.money(t.type_money), "type_name", t.type_name,
                    "min_goods_amount", Json.money(t.min_goods_amount), "status", s.bonusStatus(b)));
        }
        return Reply.ok(Json.obj("pager", Json.pager(all.size(), size(r)), "bonus", list));
    }
}
