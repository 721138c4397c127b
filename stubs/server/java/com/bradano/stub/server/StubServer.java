/*
 * 替身：代替商城的 ecsapi PHP 后端（shop.example / mall.example / api.example / shop-api.example 上的
 * /ecsapi/*.php）。它只实现应用调用的 68 个操作，状态全部在内存里，由 seed.json 起步。
 *
 * 演示账号：手机 13800138000，密码 123456（用手机号登录）。
 *
 * 应用通过 JVM 代理设置（http.proxyHost=127.0.0.1、http.proxyPort=端口）连到这里，所以收到的是
 * "GET http://shop.example/ecsapi/user.php?act=… HTTP/1.1" 这样的绝对地址请求行：只按路径和 act
 * （flow.php 按 step）分派，不管主机名。它发出去的图片、视频路径（images/…、videos/…，也可带 mobile/ 前缀）
 * 都用同一个小占位图应答；上传的头像和付款凭证按原内容提供。
 */
package com.bradano.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {

    private static final byte[] PLACEHOLDER = placeholderPng();

    private final State state = State.load();
    private final Map<String, Api.Handler> routes = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private StubServer(int port) throws IOException {
        new UserApi(state, routes);
        new WalletApi(state, routes);
        new OrderApi(state, routes);
        new CartApi(state, routes);
        new FlowApi(state, routes);
        new CatalogApi(state, routes);
        new AuctionApi(state, routes);
        new GroupBuyApi(state, routes);
        new ArticleApi(state, routes);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** 在 127.0.0.1 的 port 端口（0 = 任一空闲端口）启动 */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** 最近一次发给该手机号的短信验证码（没有手机，测试从这里读）；没发过时为 null */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            String code = null;
            for (State.Sms m : state.sms) if (m.phone.equals(phone)) code = m.code;
            return code;
        }
    }

    /** 用户在设置里存的两个开关（act_edit_set 原样保存）：{is_recive, is_remind}；没有该用户时为 null */
    public String[] userSettings(int userId) {
        synchronized (state) {
            State.User u = state.user(userId);
            return u == null ? null : new String[]{u.is_recive, u.is_remind};
        }
    }

    /** 商家在后台改一件商品的秒杀价（没有后台，测试从这里改） */
    public void setPromotePrice(int goodsId, double price) {
        synchronized (state) {
            state.goods(goodsId).promote_price = price;
        }
    }

    /** 运营在后台撤下首页轮播图，只留前 n 张（没有后台，测试从这里改） */
    public void keepBanners(int n) {
        synchronized (state) {
            state.banners.subList(n, state.banners.size()).clear();
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("ecsapi stub server on 127.0.0.1:" + s.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = Req.read(ex);
            reply = r.path.startsWith("/ecsapi/") ? api(r) : file(r.path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, "服务器内部错误");
            reply.status = 500;
        }
        byte[] body = reply.body();
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(reply.status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply api(Req r) {
        String file = r.path.substring("/ecsapi/".length());
        // act（flow.php 为 step）按原样匹配，不去空白
        String act = r.params.getOrDefault(file.equals("flow.php") ? "step" : "act", "");
        Api.Handler h = routes.get(file + "?" + act);
        if (h == null) {
            Reply rep = Reply.error(404, "接口不存在");
            rep.status = 404;
            return rep;
        }
        synchronized (state) {
            try {
                return h.run(r);
            } catch (Api.Fail f) {
                return Reply.error(f.code, f.getMessage());
            }
        }
    }

    /** 静态文件：上传过的按原内容，images/ 和 videos/ 下的用占位图 */
    private Reply file(String path) {
        String p = path.replaceFirst("^/+", "").replaceFirst("^mobile/", "");
        byte[] data;
        synchronized (state) {
            data = state.uploads.get(p);
        }
        if (data != null) return Reply.bytes(p.endsWith(".png") ? "image/png" : "image/jpeg", data);
        if (p.startsWith("images/")) return Reply.bytes("image/png", PLACEHOLDER);
        if (p.startsWith("videos/")) return Reply.bytes("video/mp4", PLACEHOLDER);
        return Reply.html(404, "Not Found", "<p>Not Found</p>");
    }

    /** 生成一张 8×8 的灰色 PNG */
    private static byte[] placeholderPng() {
        try {
            int w = 8, h = 8;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w * 3; x++) raw.write(0xCC);
            }
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                z.write(raw.toByteArray());
            }
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", idat.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(png);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
