/*
 * 替身：代替商城的 ecsapi PHP 后端（数据层）。
 * 服务器运行期间的全部状态都在内存里：启动时从 seed.json 读入目录数据和演示账号，之后由各个接口修改。
 * 种子文件里的时间字段（*_h）是相对启动时刻的小时数，init() 把它们换算成 epoch 秒。
 */
package com.bradano.stub.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class State {

    static class User {
        int user_id;
        String user_name = "", mobile_phone = "", password = "", nickname = "", email = "", headimg = "";
        String rank_name = "普通会员", is_recive = "1", is_remind = "1", oauth_type = "", aite_id = "";
        double user_money;
        int pay_points;
    }

    static class Sms {
        String phone, code;
        int type;
        long expires;
        boolean used;
    }

    static class Region {
        int region_id, parent_id, region_type;
        String region_name;
    }

    static class Address {
        int address_id, user_id, province, city, district;
        String consignee, mobile, address;
        boolean is_default;
    }

    static class Category {
        int cat_id;
        String cat_name, type_img;
    }

    /** 店铺和手艺人文章共用一个编号（shop_id = article_id）。 */
    static class Shop {
        int shop_id, cat_id;
        String shop_name, author, author_honor, description, content, file_url, supp_logo;
        String label1 = "", label2 = "", label3 = "";
        boolean is_recommended, is_featured;
    }

    static class Goods {
        int goods_id, shop_id, cat_id, goods_number, salenum, sort_order;
        String goods_name, goods_brief = "", goods_desc = "", goods_thumb, original_img = "";
        String one_picture = "", two_picture = "", three_picture = "", detail_file = "", file_type = "1";
        List<String> gallery = new ArrayList<>();
        double shop_price, promote_price, promote_start_h, promote_end_h, update_h;
        long promote_start, promote_end, last_update;
        boolean is_on_sale = true, is_recommend, is_user_defined;
    }

    static class Collect {
        int user_id, goods_id;
        long add_time;
    }

    /** rec_type: general / buy_now / auction / group_buy */
    static class CartRow {
        int rec_id, user_id, goods_id, goods_number, extension_id;
        double price;
        String rec_type = "general", extension_code = "";
    }

    static class Line {
        int goods_id, goods_number, extension_id;
        String goods_name, goods_thumb, extension_code = "";
        double goods_price;
    }

    static class Order {
        int order_id, user_id, province, city, district, pay_id, bonus_id, app_num;
        String order_sn = "", consignee, mobile, address, best_time = "", pay_name, proof = "";
        String shipping_name = "", invoice_no = "";
        double goods_amount, shipping_fee, bonus_amount, total_fee, add_h;
        long add_time;
        List<Line> goods = new ArrayList<>();
    }

    static class Payment {
        String pay_sn, kind;
        int ref_id, user_id, pay_id, is_paid;
        double amount;
        long created;
    }

    static class Withdrawal {
        int user_id;
        double amount;
        String card_name, card_number, status = "待处理";
        long add_time;
    }

    static class MoneyLog {
        int user_id, process_type;
        String type;
        double amount, h;
        long add_time;
    }

    static class PointLog {
        int user_id, pay_points;
        String change_desc;
        double h;
        long change_time;
    }

    static class BonusType {
        int type_id, integral;
        String type_name, bonus_img = "";
        double type_money, min_goods_amount, use_start_h, use_end_h;
        long use_start, use_end;
    }

    static class UserBonus {
        int bonus_id, type_id, user_id, order_id;
        long used_time;
        String msg_name = "", msg_phone = "";
    }

    static class Msg {
        int l_id, user_id;
        String title, message;
        double h;
        long receive_time;
        boolean read, deleted;
    }

    static class Article {
        int article_id;
        String title, content;
    }

    static class Contact {
        String company, person, phone, province_name, city_name, district_name, address;
    }

    static class Banner {
        String img, ad_link;
    }

    static class Special {
        int id, sort;
        String special, desc, special_img, rec_img;
    }

    static class Lot {
        int act_id, special_id, goods_id, delay, winner, order_id;
        double start_h, end_h, start_price, amplitude, deposit, end_price, refer, final_price;
        long start_time, end_time;
        String remind = "";
        boolean settled;
    }

    static class Bid {
        int act_id, user_id;
        double price, h;
        long bid_time;
    }

    static class Campaign {
        int id, sort;
        String special, special_img, content = "", notice = "", detail_file = "", file_type = "1";
        double start_h, end_h, target;
        long start_time, end_time;
    }

    static class GroupAct {
        int act_id, campaign_id, goods_id, stock;
        String act_name;
        double trans_price;
    }

    // ---- 种子数据（seed.json 的键名与这些字段同名） ----
    List<User> users = new ArrayList<>();
    List<Region> regions = new ArrayList<>();
    List<Address> addresses = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Shop> shops = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    List<Collect> collects = new ArrayList<>();
    List<CartRow> cart = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<MoneyLog> money_log = new ArrayList<>();
    List<PointLog> point_log = new ArrayList<>();
    List<BonusType> bonus_types = new ArrayList<>();
    List<UserBonus> user_bonus = new ArrayList<>();
    List<Msg> messages = new ArrayList<>();
    List<Article> articles = new ArrayList<>();
    List<Contact> contacts = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<String> hot_words = new ArrayList<>();
    String user_defined_img = "";
    List<Special> specials = new ArrayList<>();
    List<Lot> lots = new ArrayList<>();
    List<Bid> bids = new ArrayList<>();
    List<Campaign> campaigns = new ArrayList<>();
    List<GroupAct> group_acts = new ArrayList<>();

    // ---- 运行期产生的数据 ----
    List<Sms> sms = new ArrayList<>();
    List<Payment> payments = new ArrayList<>();
    List<Withdrawal> withdrawals = new ArrayList<>();
    /** 上传的文件：相对路径 -> 内容 */
    Map<String, byte[]> uploads = new HashMap<>();
    int seq = 1000;

    static State load() {
        Reader in = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8);
        State s = new Gson().fromJson(in, State.class);
        s.init();
        return s;
    }

    /** 把种子里的相对小时换算成时间戳，补订单号。 */
    private void init() {
        for (Goods g : goods) {
            if (g.promote_price > 0) {
                g.promote_start = at(g.promote_start_h);
                g.promote_end = at(g.promote_end_h);
            }
            g.last_update = at(g.update_h);
        }
        for (Order o : orders) {
            o.add_time = at(o.add_h);
            o.order_sn = Json.sn(o.add_time, o.order_id);
        }
        for (MoneyLog m : money_log) m.add_time = at(m.h);
        for (PointLog p : point_log) p.change_time = at(p.h);
        for (BonusType b : bonus_types) {
            b.use_start = at(b.use_start_h);
            b.use_end = at(b.use_end_h);
        }
        for (Msg m : messages) m.receive_time = at(m.h);
        for (Lot l : lots) {
            l.start_time = at(l.start_h);
            l.end_time = at(l.end_h);
        }
        for (Bid b : bids) b.bid_time = at(b.h);
        for (Campaign c : campaigns) {
            c.start_time = at(c.start_h);
            c.end_time = at(c.end_h);
        }
    }

    private static long at(double hours) {
        return now() + Math.round(hours * 3600);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    int nextId() {
        return ++seq;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- 查找 ----

    User user(int id) {
        for (User u : users) if (u.user_id == id) return u;
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users) if (phone.equals(u.mobile_phone)) return u;
        return null;
    }

    Region region(int id) {
        for (Region r : regions) if (r.region_id == id) return r;
        return null;
    }

    String regionName(int id) {
        Region r = region(id);
        return r == null ? "" : r.region_name;
    }

    Shop shop(int id) {
        for (Shop s : shops) if (s.shop_id == id) return s;
        return null;
    }

    Goods goods(int id) {
        for (Goods g : goods) if (g.goods_id == id) return g;
        return null;
    }

    List<Goods> goodsOfShop(int shopId) {
        List<Goods> list = new ArrayList<>();
        for (Goods g : goods) if (g.is_on_sale && g.shop_id == shopId) list.add(g);
        return list;
    }

    boolean promoting(Goods g) {
        long now = now();
        return g.promote_price > 0 && g.promote_start <= now && now < g.promote_end;
    }

    /** 当前售价：促销期内取促销价。 */
    double price(Goods g) {
        return promoting(g) ? g.promote_price : g.shop_price;
    }

    List<Address> addressesOf(int userId) {
        List<Address> list = new ArrayList<>();
        for (Address a : addresses) if (a.user_id == userId) list.add(a);
        Collections.sort(list, new Comparator<Address>() {
            public int compare(Address a, Address b) {
                if (a.is_default != b.is_default) return a.is_default ? -1 : 1;
                return a.address_id - b.address_id;
            }
        });
        return list;
    }

    Order order(int id) {
        for (Order o : orders) if (o.order_id == id) return o;
        return null;
    }

    CartRow cartRow(int recId) {
        for (CartRow c : cart) if (c.rec_id == recId) return c;
        return null;
    }

    int cartCount(int userId) {
        int n = 0;
        for (CartRow c : cart) if (c.user_id == userId && c.rec_type.equals("general")) n += c.goods_number;
        return n;
    }

    BonusType bonusType(int id) {
        for (BonusType b : bonus_types) if (b.type_id == id) return b;
        return null;
    }

    UserBonus userBonus(int id) {
        for (UserBonus b : user_bonus) if (b.bonus_id == id) return b;
        return null;
    }

    /** 红包状态：已使用 / 已过期 / 未使用 */
    String bonusStatus(UserBonus b) {
        if (b.used_time > 0) return "已使用";
        BonusType t = bonusType(b.type_id);
        return now() > t.use_end ? "已过期" : "未使用";
    }

    boolean bonusUsable(UserBonus b, double goodsAmount) {
        BonusType t = bonusType(b.type_id);
        long now = now();
        return b.used_time == 0 && t.use_start <= now && now <= t.use_end && t.min_goods_amount <= goodsAmount;
    }

    void addMessage(int userId, String title, String text) {
        Msg m = new Msg();
        m.l_id = nextId();
        m.user_id = userId;
        m.title = title;
        m.message = text;
        m.receive_time = now();
        messages.add(m);
    }

    void addMoneyLog(int userId, String type, int processType, double amount) {
        MoneyLog m = new MoneyLog();
        m.user_id = userId;
        m.type = type;
        m.process_type = processType;
        m.amount = amount;
        m.add_time = now();
        money_log.add(m);
    }

    void addPointLog(int userId, String desc, int points) {
        PointLog p = new PointLog();
        p.user_id = userId;
        p.change_desc = desc;
        p.pay_points = points;
        p.change_time = now();
        point_log.add(p);
    }

    // ---- 拍卖 ----

    Special special(int id) {
        for (Special s : specials) if (s.id == id) return s;
        return null;
    }

    Lot lot(int id) {
        for (Lot l : lots) if (l.act_id == id) return l;
        return null;
    }

    List<Lot> lotsOf(int specialId) {
        List<Lot> list = new ArrayList<>();
        for (Lot l : lots) if (l.special_id == specialId) list.add(l);
        return list;
    }

    /** 出价记录，最高价在前。 */
    List<Bid> bidsOf(int actId) {
        List<Bid> list = new ArrayList<>();
        for (Bid b : bids) if (b.act_id == actId) list.add(b);
        Collections.sort(list, new Comparator<Bid>() {
            public int compare(Bid a, Bid b) {
                int c = Double.compare(b.price, a.price);
                return c != 0 ? c : Long.compare(a.bid_time, b.bid_time);
            }
        });
        return list;
    }

    double currentPrice(Lot l) {
        List<Bid> list = bidsOf(l.act_id);
        return list.isEmpty() ? l.start_price : list.get(0).price;
    }

    /** 到期结算（读取时惰性进行）：最高出价者得拍，无人出价则流拍。 */
    void settle(Lot l) {
        if (l.settled || now() < l.end_time) return;
        List<Bid> list = bidsOf(l.act_id);
        if (!list.isEmpty()) {
            l.winner = list.get(0).user_id;
            l.final_price = list.get(0).price;
        }
        l.settled = true;
    }

    boolean specialActive(Special s) {
        for (Lot l : lotsOf(s.id)) {
            settle(l);
            if (!l.settled) return true;
        }
        return false;
    }

    List<Special> activeSpecials() {
        List<Special> list = new ArrayList<>();
        for (Special s : specials) if (specialActive(s)) list.add(s);
        Collections.sort(list, new Comparator<Special>() {
            public int compare(Special a, Special b) {
                return a.sort - b.sort;
            }
        });
        return list;
    }

    // ---- 众筹 ----

    Campaign campaign(int id) {
        for (Campaign c : campaigns) if (c.id == id) return c;
        return null;
    }

    GroupAct groupAct(int id) {
        for (GroupAct a : group_acts) if (a.act_id == id) return a;
        return null;
    }

    List<GroupAct> actsOf(int campaignId) {
        List<GroupAct> list = new ArrayList<>();
        for (GroupAct a : group_acts) if (a.campaign_id == campaignId) list.add(a);
        return list;
    }

    /** "1" 未开始，"0" 进行中，"3" 已结束 */
    String finished(Campaign c) {
        long now = now();
        return now < c.start_time ? "1" : now < c.end_time ? "0" : "3";
    }

    /** 众筹汇总：来自未取消订单中的众筹商品行。 */
    static class Stats {
        int orders, persons, units;
        double fee;
    }

    Stats stats(Campaign c, int onlyActId) {
        Stats st = new Stats();
        Set<Integer> persons = new HashSet<>();
        for (Order o : orders) {
            if (o.app_num == 306) continue;
            boolean counted = false;
            for (Line l : o.goods) {
                if (!l.extension_code.equals("group_buy")) continue;
                GroupAct a = groupAct(l.extension_id);
                if (a == null || a.campaign_id != c.id || (onlyActId != 0 && a.act_id != onlyActId)) continue;
                st.units += l.goods_number;
                st.fee += l.goods_price * l.goods_number;
                counted = true;
            }
            if (counted) {
                st.orders++;
                persons.add(o.user_id);
            }
        }
        st.persons = persons.size();
        return st;
    }

    String buyLv(Campaign c) {
        return (c.target > 0 ? (int) Math.floor(stats(c, 0).fee / c.target * 100) : 0) + "%";
    }
}
