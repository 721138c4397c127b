/*
 * 替身：代替商城的 ecsapi PHP 后端 —— auction.php（拍卖专场、拍品、出价、一口价、我的拍卖记录、拍品下单）。
 * 拍品到结束时间后在读取时结算：最高出价者得拍；一口价立即以 end_price 成交。
 */
package com.bradano.stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class AuctionApi extends Api {

    AuctionApi(State s, Map<String, Handler> routes) {
        super(s, routes);
        on("auction.php", "special_list", this::specialList);
        on("auction.php", "auction_list", this::lotList);
        on("auction.php", "auction_view", this::view);
        on("auction.php", "auction_bid", this::bid);
        on("auction.php", "auction_one_price", this::onePrice);
        on("auction.php", "record_list", this::records);
        on("auction.php", "auction_buy_all", this::buyAll);
    }

    /** 专场（bean.index.SpecialList），首页和拍卖页共用 */
    static Map<String, Object> specialCell(State s, State.Special sp) {
        return Json.obj("id", "" + sp.id, "special", sp.special, "special_img", Json.abs(sp.special_img),
                "goods_num", "" + s.lotsOf(sp.id).size(), "desc", sp.desc, "rec_img", Json.abs(sp.rec_img));
    }

    private Reply specialList(Req r) {
        List<Object> list = new ArrayList<>();
        if (page(r) == 1) for (State.Special sp : s.activeSpecials()) list.add(specialCell(s, sp));
        // 列表模式的 data 是数组，页数放在信封顶层（全部专场都在第 1 页）
        return Reply.ok(list).with("pager", Json.obj("page_count", s.activeSpecials().isEmpty() ? 0 : 1));
    }

    private Reply lotList(Req r) {
        State.Special sp = s.special(id(r, "special_id"));
        if (sp == null) throw fail(404, "专场不存在");
        List<State.Lot> all = s.lotsOf(sp.id);
        List<Object> list = new ArrayList<>();
        for (State.Lot l : Json.page(all, page(r), 10)) {
            State.Goods g = s.goods(l.goods_id);
            List<State.Bid> bids = s.bidsOf(l.act_id);
            list.add(Json.obj("act_id", "" + l.act_id, "goods_name", g.goods_name, "goods_thumb", g.goods_thumb,
                    "height_money", bids.isEmpty() ? "" : Json.money(bids.get(0).price),
                    "start_price", Json.money(l.start_price)));
        }
        return Reply.ok(Json.obj("pager", Json.pager(all.size(), 10), "auction_list", list));
    }

    private State.Lot lotOf(Req r) {
        State.Lot l = s.lot(id(r, "id"));
        if (l == null) throw fail(404, "拍品不存在");
        s.settle(l);
        return l;
    }

    private Reply view(Req r) {
        State.Lot l = lotOf(r);
        State.Goods g = s.goods(l.goods_id);
        State.User u = userOrNull(r);
        List<State.Bid> bids = s.bidsOf(l.act_id);
        int bidBefore = 0;
        for (State.Bid b : bids) if (u != null && b.user_id == u.user_id) bidBefore = 1;
        List<Object> log = new ArrayList<>();
        for (State.Bid b : Json.page(bids, page(r), 10)) {
            State.User bidder = s.user(b.user_id);
            log.add(Json.obj("headimg", bidder.headimg, "nick_name", bidder.nickname,
                    "formated_bid_price", "¥" + Json.money(b.price), "bid_time", Json.time(b.bid_time)));
        }
        List<State.Goods> best = new ArrayList<>();
        for (State.Goods o : s.goods) if (o.is_on_sale && o.is_recommend && best.size() < 4) best.add(o);
        Map<String, Object> info = Json.obj("act_id", "" + l.act_id, "goods_name", g.goods_name,
                "current_price", Json.num(s.currentPrice(l)), "start_price", Json.num(l.start_price),
                "amplitude", Json.num(l.amplitude), "deposit", Json.num(l.deposit), "delay", "" + l.delay,
                "end_price", Json.num(l.end_price), "refer", l.refer > 0 ? Json.money(l.refer) : "0",
                "remind", l.remind, "detail_file", Json.abs(g.detail_file), "file_type", g.file_type,
                "start_time", Json.time(l.start_time), "end_time", Json.time(l.end_time), "one_chujia", bidBefore);
        return Reply.ok(Json.obj("auction_info", info, "goods", Json.obj("goods_desc", g.goods_desc),
                "picture", Json.obj("one_picture", Json.abs(g.one_picture), "two_picture", Json.abs(g.two_picture),
                        "three_picture", Json.abs(g.three_picture)),
                "best", goodsCells(best), "auction_log", Json.obj("log", log)));
    }

    /** 进行中的拍品，否则报错 */
    private void running(State.Lot l) {
        if (State.now() < l.start_time) throw fail(409, "拍卖未开始");
        if (l.settled) throw fail(409, "拍卖已结束");
    }

    private Reply bid(Req r) {
        State.User u = user(r);
        State.Lot l = lotOf(r);
        running(l);
        double price = amount(r, "price");
        if (price != Math.rint(price)) throw fail(400, "出价须为整数");
        List<State.Bid> bids = s.bidsOf(l.act_id);
        double min = bids.isEmpty() ? l.start_price : bids.get(0).price + l.amplitude;
        if (price < min) throw fail(400, "出价需不低于 ¥" + Json.money(min) + "（当前价加加价幅度）");
        State.Bid b = new State.Bid();
        b.act_id = l.act_id;
        b.user_id = u.user_id;
        b.price = price;
        b.bid_time = State.now();
        s.bids.add(b);
        if (!bids.isEmpty() && bids.get(0).user_id != u.user_id) {
            s.addMessage(bids.get(0).user_id, "您的出价已被超越",
                    "您在拍品「" + s.goods(l.goods_id).goods_name + "」的出价已被超越，当前价 ¥" + Json.money(price) + "。");
        }
        if (l.delay > 0 && l.end_time - b.bid_time < l.delay * 60L) l.end_time = b.bid_time + l.delay * 60L;
        if (l.end_price > 0 && price >= l.end_price) close(l, u, price);
        return Reply.ok("出价成功", Json.obj());
    }

    private void close(State.Lot l, State.User u, double price) {
        l.winner = u.user_id;
        l.final_price = price;
        l.settled = true;
        l.end_time = State.now();
    }

    /** 该拍品的拍卖购物车行：没有就新建 */
    private State.CartRow cartRow(State.User u, State.Lot l) {
        for (State.CartRow c : s.cart) {
            if (c.user_id == u.user_id && c.rec_type.equals("auction") && c.extension_id == l.act_id) return c;
        }
        State.CartRow c = new State.CartRow();
        c.rec_id = s.nextId();
        c.user_id = u.user_id;
        c.goods_id = l.goods_id;
        c.goods_number = 1;
        c.price = l.final_price;
        c.rec_type = "auction";
        c.extension_code = "auction";
        c.extension_id = l.act_id;
        s.cart.add(c);
        return c;
    }

    private Reply onePrice(Req r) {
        State.User u = user(r);
        State.Lot l = lotOf(r);
        if (l.end_price <= 0) throw fail(409, "该拍品不支持一口价");
        running(l);
        close(l, u, l.end_price);
        State.CartRow c = cartRow(u, l);
        return Reply.ok(Json.obj("rec_id", "" + c.rec_id, "flow_type", "2", "extension_code", "auction",
                "extension_id", "" + l.act_id));
    }

    private Reply records(Req r) {
        final State.User u = user(r);
        List<State.Lot> all = new ArrayList<>();
        for (State.Lot l : s.lots) {
            s.settle(l);
            if (!l.settled) continue;
            boolean mine = l.winner == u.user_id;
            for (State.Bid b : s.bids) if (b.act_id == l.act_id && b.user_id == u.user_id) mine = true;
            if (mine) all.add(l);
        }
        Collections.sort(all, new Comparator<State.Lot>() {
            public int compare(State.Lot a, State.Lot b) {
                return Long.compare(b.end_time, a.end_time);
            }
        });
        List<Object> list = new ArrayList<>();
        for (State.Lot l : Json.page(all, page(r), 10)) {
            State.Goods g = s.goods(l.goods_id);
            double price = l.final_price;
            long time = l.end_time;
            if (l.winner != u.user_id) {
                price = 0;
                for (State.Bid b : s.bids) {
                    if (b.act_id == l.act_id && b.user_id == u.user_id && b.price > price) {
                        price = b.price;
                        time = b.bid_time;
                    }
                }
            }
            int sort = l.winner != u.user_id ? 2 : l.order_id == 0 ? 0 : 1;
            list.add(Json.obj("act_id", "" + l.act_id, "goods_name", g.goods_name, "goods_thumb", g.goods_thumb,
                    "bid_price", Json.money(price), "bid_time", Json.time(time), "sort", sort));
        }
        return Reply.ok(Json.obj("pager", Json.pager(all.size(), 10), "record_list", list));
    }

    private Reply buyAll(Req r) {
        State.User u = user(r);
        List<State.Lot> won = new ArrayList<>();
        for (int id : ids(r.get("id"))) {
            State.Lot l = s.lot(id);
            if (l != null) s.settle(l);
            if (l == null || !l.settled || l.winner != u.user_id) throw fail(403, "您未拍得该拍品");
            if (l.order_id != 0) throw fail(409, "该拍品已购买");
            if (!won.contains(l)) won.add(l);
        }
        if (won.isEmpty()) throw fail(400, "请选择拍品");
        StringBuilder recs = new StringBuilder();
        for (State.Lot l : won) recs.append(recs.length() == 0 ? "" : ",").append(cartRow(u, l).rec_id);
        return Reply.ok(Json.obj("rec_id", recs.toString(), "flow_type", "2"));
    }
}
