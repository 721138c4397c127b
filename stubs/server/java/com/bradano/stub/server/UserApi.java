/*
 * 替身：代替商城的 ecsapi PHP 后端 —— user.php 的账号、资料、设置、收货地址、消息、收藏部分，以及 region.php。
 */
package com.bradano.stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

class UserApi extends Api {

    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    private final Random random = new Random();

    UserApi(State s, Map<String, Handler> routes) {
        super(s, routes);
        on("user.php", "act_login", this::login);
        on("user.php", "oath_login", this::oathLogin);
        on("user.php", "register", this::register);
        on("user.php", "send_message", this::sendMessage);
        on("user.php", "reset_passwd", this::resetPassword);
        on("user.php", "act_edit_password", this::editPassword);
        on("user.php", "get_user_info", this::userInfo);
        on("user.php", "act_edit_img", this::editImage);
        on("user.php", "act_edit_profile", this::editProfile);
        on("user.php", "act_edit_set", this::editSet);
        on("user.php", "address_list", this::addressList);
        on("user.php", "act_address_default", this::addressDefault);
        on("user.php", "drop_consignee", this::dropAddress);
        on("user.php", "act_edit_address", this::editAddress);
        on("user.php", "my_message", this::messages);
        on("user.php", "my_message_details", this::messageDetail);
        on("user.php", "my_message_del", this::messageDelete);
        on("user.php", "collection", this::collect);
        on("user.php", "collection_list", this::collectList);
        on("region.php", "", this::regions);
    }

    // ---- 登录与注册 ----

    private Map<String, Object> userMsg(State.User u) {
        return Json.obj("user_id", "" + u.user_id, "user_rank", u.rank_name);
    }

    private Reply login(Req r) {
        String name = r.get("username");
        String password = r.get("password");
        if (name.isEmpty() || password.isEmpty()) throw fail(400, "请输入用户名和密码");
        for (State.User u : s.users) {
            if ((name.equals(u.user_name) || name.equals(u.mobile_phone)) && !u.password.isEmpty()) {
                if (u.password.equals(State.md5(password))) return Reply.ok("登录成功", userMsg(u));
            }
        }
        throw fail(401, "用户名或密码错误");
    }

    private Reply oathLogin(Req r) {
        String type = r.get("type");
        String aite = r.get("aite_id");
        if (!type.equals("weixin") && !type.equals("weibo")) throw fail(400, "不支持的登录方式");
        if (aite.isEmpty()) throw fail(400, "授权信息有误");
        for (State.User u : s.users) {
            if (type.equals(u.oauth_type) && aite.equals(u.aite_id)) return Reply.ok("登录成功", userMsg(u));
        }
        State.User u = new State.User();
        u.user_id = s.nextId();
        u.user_name = type + "_" + aite;
        u.nickname = u.user_name;
        u.oauth_type = type;
        u.aite_id = aite;
        s.users.add(u);
        return Reply.ok("登录成功", userMsg(u));
    }

    /** 核对并用掉验证码 */
    private void useCode(String phone, int type, String code) {
        State.Sms found = null;
        for (State.Sms m : s.sms) if (m.phone.equals(phone) && m.type == type) found = m;
        if (found == null || found.used || found.expires < State.now() || !found.code.equals(code)) {
            throw fail(400, "验证码错误");
        }
        found.used = true;
    }

    private Reply register(Req r) {
        String phone = r.get("mobile_phone");
        String password = r.get("password");
        if (!MOBILE.matcher(phone).matches()) throw fail(400, "手机号格式不正确");
        if (s.userByPhone(phone) != null) throw fail(409, "该手机号已注册");
        if (password.isEmpty()) throw fail(400, "请输入密码");
        useCode(phone, 1, r.get("mobile_code"));
        State.User u = new State.User();
        u.user_id = s.nextId();
        u.user_name = phone;
        u.mobile_phone = phone;
        u.password = State.md5(password);
        u.nickname = "用户" + phone.substring(phone.length() - 4);
        s.users.add(u);
        return Reply.ok("注册成功", userMsg(u));
    }

    private Reply sendMessage(Req r) {
        String phone = r.get("phone");
        int type = r.getInt("send_type", 0);
        if (!MOBILE.matcher(phone).matches()) throw fail(400, "手机号格式不正确");
        if (type != 1 && type != 2) throw fail(400, "发送类型有误");
        if (type == 1 && s.userByPhone(phone) != null) throw fail(409, "该手机号已注册");
        State.Sms m = new State.Sms();
        m.phone = phone;
        m.type = type;
        m.code = String.format("%06d", random.nextInt(1000000));
        m.expires = State.now() + 600;
        s.sms.add(m);
        // 验证码只发到手机（测试经 StubServer.lastSmsCode 读取），不在应答里交回客户端
        return Reply.ok("验证码已发送", Json.obj());
    }

    private Reply resetPassword(Req r) {
        String phone = r.get("mobile_phone");
        State.User u = s.userByPhone(phone);
        if (u == null) throw fail(404, "该手机号未注册");
        if (r.get("new_password").isEmpty()) throw fail(400, "请输入新密码");
        useCode(phone, 2, r.get("mobile_code"));
        u.password = State.md5(r.get("new_password"));
        return Reply.ok("密码重置成功", Json.obj());
    }

    private Reply editPassword(Req r) {
        State.User u = user(r);
        if (!u.password.equals(State.md5(r.get("old_password")))) throw fail(400, "原密码错误");
        String pw = r.get("new_password");
        if (pw.isEmpty()) throw fail(400, "请输入新密码");
        if (!pw.equals(r.get("confirm_password"))) throw fail(400, "两次输入的密码不一致");
        u.password = State.md5(pw);
        return Reply.ok("密码修改成功", Json.obj());
    }

    // ---- 资料 ----

    private Reply userInfo(Req r) {
        State.User u = user(r);
        int pay = 0, ship = 0, done = 0;
        for (State.Order o : s.orders) {
            if (o.user_id != u.user_id) continue;
            if (o.app_num == 301 || o.app_num == 302) pay++;
            if (o.app_num == 303 || o.app_num == 304) ship++;
            if (o.app_num == 305 || o.app_num == 307) done++;
        }
        return Reply.ok(Json.obj(
                "user_info", Json.obj("nickname", u.nickname, "mobile_phone", u.mobile_phone, "email", u.email),
                "headimg", u.headimg,
                "order_count", Json.obj("await_pay", Json.obj("number", "" + pay),
                        "await_ship", Json.obj("number", "" + ship), "finished", Json.obj("number", "" + done)),
                "user_rank", u.rank_name,
                "user_points", "" + u.pay_points));
    }

    private Reply editImage(Req r) {
        State.User u = user(r);
        Req.Upload up = r.files.get("headimg");
        if (up == null || up.data.length == 0) throw fail(400, "请选择头像图片");
        String path = "data/avatar/" + u.user_id + "_" + s.nextId() + ext(up.filename);
        s.uploads.put(path, up.data);
        u.headimg = path;
        return Reply.ok("头像已更新", Json.obj());
    }

    static String ext(String filename) {
        int dot = filename.lastIndexOf('.');
        String e = dot < 0 ? "" : filename.substring(dot).toLowerCase();
        return e.matches("\\.(png|jpg|jpeg|gif)") ? e : ".png";
    }

    private Reply editProfile(Req r) {
        State.User u = user(r);
        if (r.get("info_type").equals("1")) {
            String phone = r.get("mobile_phone");
            if (!MOBILE.matcher(phone).matches()) throw fail(400, "手机号格式不正确");
            State.User other = s.userByPhone(phone);
            if (other != null && other != u) throw fail(409, "该手机号已被使用");
            useCode(phone, 2, r.get("mobile_code"));
            if (u.user_name.equals(u.mobile_phone)) u.user_name = phone;
            u.mobile_phone = phone;
            return Reply.ok("手机号修改成功", Json.obj());
        }
        boolean hasName = r.params.containsKey("nickname"), hasMail = r.params.containsKey("email");
        if (!hasName && !hasMail) throw fail(400, "请填写要修改的内容");
        if (hasName && r.get("nickname").isEmpty()) throw fail(400, "昵称不能为空");
        if (hasMail && !EMAIL.matcher(r.get("email")).matches()) throw fail(400, "邮箱格式不正确");
        if (hasName) u.nickname = r.get("nickname");
        if (hasMail) u.email = r.get("email");
        return Reply.ok("修改成功", Json.obj());
    }

    private Reply editSet(Req r) {
        State.User u = user(r);
        if (r.params.containsKey("is_recive")) {
            u.is_recive = r.get("is_recive");
        } else if (r.params.containsKey("is_remind")) {
            u.is_remind = r.get("is_remind");
        } else {
            throw fail(400, "请选择设置项");
        }
        return Reply.ok(Json.obj());
    }

    // ---- 收货地址与地区 ----

    private Reply addressList(Req r) {
        State.User u = user(r);
        List<Object> list = new ArrayList<>();
        for (State.Address a : s.addressesOf(u.user_id)) {
            list.add(Json.obj("address_id", "" + a.address_id, "consignee", a.consignee, "mobile", a.mobile,
                    "province", "" + a.province, "city", "" + a.city, "district", "" + a.district,
                    "province_name", s.regionName(a.province), "city_name", s.regionName(a.city),
                    "district_name", s.regionName(a.district), "address", a.address,
                    "default_address", a.is_default ? 1 : 0));
        }
        return Reply.ok(Json.obj("consignee_list", list));
    }

    private State.Address ownAddress(State.User u, int id) {
        for (State.Address a : s.addresses) if (a.address_id == id && a.user_id == u.user_id) return a;
        throw fail(404, "收货地址不存在");
    }

    private Reply addressDefault(Req r) {
        State.User u = user(r);
        State.Address target = ownAddress(u, id(r, "id"));
        for (State.Address a : s.addressesOf(u.user_id)) a.is_default = a == target;
        return Reply.ok("已设为默认地址", Json.obj());
    }

    private Reply dropAddress(Req r) {
        State.User u = user(r);
        State.Address a = ownAddress(u, id(r, "id"));
        s.addresses.remove(a);
        List<State.Address> rest = s.addressesOf(u.user_id);
        if (a.is_default && !rest.isEmpty()) rest.get(0).is_default = true;
        return Reply.ok("删除成功", Json.obj());
    }

    private Reply editAddress(Req r) {
        State.User u = user(r);
        if (r.get("consignee").isEmpty()) throw fail(400, "请填写收货人");
        if (!MOBILE.matcher(r.get("mobile")).matches()) throw fail(400, "手机号格式不正确");
        if (r.get("address").isEmpty()) throw fail(400, "请填写详细地址");
        int country = r.getInt("country", 1), province = id(r, "province"), city = id(r, "city");
        int district = id(r, "district");
        if (!chain(province, country, 1) || !chain(city, province, 2) || !chain(district, city, 3)) {
            throw fail(400, "请选择正确的省市区");
        }
        State.Address a;
        if (r.get("address_id").isEmpty()) {
            a = new State.Address();
            a.address_id = s.nextId();
            a.user_id = u.user_id;
            a.is_default = s.addressesOf(u.user_id).isEmpty();
            s.addresses.add(a);
        } else {
            a = ownAddress(u, id(r, "address_id"));
        }
        a.consignee = r.get("consignee");
        a.mobile = r.get("mobile");
        a.province = province;
        a.city = city;
        a.district = district;
        a.address = r.get("address");
        return Reply.ok("保存成功", Json.obj());
    }

    private boolean chain(int id, int parent, int type) {
        State.Region g = s.region(id);
        return g != null && g.parent_id == parent && g.region_type == type;
    }

    /** region.php：某一级下的地区 */
    private Reply regions(Req r) {
        int type = r.getInt("type", -1), parent = r.getInt("parent", -1);
        List<Object> list = new ArrayList<>();
        for (State.Region g : s.regions) {
            if (g.region_type == type && g.parent_id == parent) {
                list.add(Json.obj("region_id", "" + g.region_id, "region_name", g.region_name));
            }
        }
        return Reply.ok(Json.obj("regions", list));
    }

    // ---- 消息 ----

    private List<State.Msg> messagesOf(State.User u) {
        List<State.Msg> list = new ArrayList<>();
        for (State.Msg m : s.messages) if (m.user_id == u.user_id && !m.deleted) list.add(m);
        Collections.sort(list, new Comparator<State.Msg>() {
            public int compare(State.Msg a, State.Msg b) {
                int c = Long.compare(b.receive_time, a.receive_time);
                return c != 0 ? c : b.l_id - a.l_id;
            }
        });
        return list;
    }

    private Reply messages(Req r) {
        List<State.Msg> all = messagesOf(user(r));
        List<Object> list = new ArrayList<>();
        for (State.Msg m : Json.page(all, page(r), 10)) {
            list.add(Json.obj("l_id", "" + m.l_id, "title", m.title, "receive_time", Json.time(m.receive_time),
                    "message", m.message));
        }
        return Reply.ok(Json.obj("pager", Json.pager(all.size(), 10), "msg_list", list));
    }

    private State.Msg ownMessage(Req r) {
        State.User u = user(r);
        for (State.Msg m : s.messages) {
            if (m.l_id == id(r, "l_id") && m.user_id == u.user_id && !m.deleted) return m;
        }
        throw fail(404, "消息不存在");
    }

    private Reply messageDetail(Req r) {
        State.Msg m = ownMessage(r);
        m.read = true;
        return Reply.ok(Json.obj("info", Json.obj("title", m.title, "message", m.message,
                "receive_time", "" + m.receive_time)));
    }

    private Reply messageDelete(Req r) {
        ownMessage(r).deleted = true;
        return Reply.ok("删除成功", Json.obj());
    }

    // ---- 收藏 ----

    private Reply collect(Req r) {
        State.User u = user(r);
        State.Goods g = s.goods(id(r, "goods_id"));
        if (g == null) throw fail(404, "商品不存在");
        State.Collect found = null;
        for (State.Collect c : s.collects) if (c.user_id == u.user_id && c.goods_id == g.goods_id) found = c;
        String aim = r.get("aim");
        if (aim.equals("1")) {
            if (found == null) {
                State.Collect c = new State.Collect();
                c.user_id = u.user_id;
                c.goods_id = g.goods_id;
                c.add_time = State.now();
                s.collects.add(c);
            }
            return Reply.ok("收藏成功", Json.obj());
        }
        if (aim.equals("2")) {
            s.collects.remove(found);
            return Reply.ok("已取消收藏", Json.obj());
        }
        throw fail(400, "操作有误");
    }

    private Reply collectList(Req r) {
        State.User u = user(r);
        List<State.Collect> all = new ArrayList<>();
        for (int i = s.collects.size() - 1; i >= 0; i--) {
            if (s.collects.get(i).user_id == u.user_id) all.add(s.collects.get(i));
        }
        List<Object> list = new ArrayList<>();
        for (State.Collect c : Json.page(all, page(r), 10)) {
            State.Goods g = s.goods(c.goods_id);
            list.add(Json.obj("goods_id", "" + g.goods_id, "thumb", g.goods_thumb, "shop_price", Json.money(g.shop_price)));
        }
        return Reply.ok(Json.obj("pager", Json.pager(all.size(), 10), "goods_list", list));
    }
}
