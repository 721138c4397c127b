/*
 * 替身：代替商城的 ecsapi PHP 后端 —— category.php（分类、店铺、手艺人、商品列表与搜索、热词）、
 * goods.php（商品详情、详情网页、秒杀）和 index.php（首页、分享）。
 */
package com.bradano.stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class CatalogApi extends Api {

    CatalogApi(State s, Map<String, Handler> routes) {
        super(s, routes);
        // category.php
        on("category.php", "getcat", r -> Reply.ok(Json.obj("cat_list", categories())));
        on("category.php", "famous_mall_index", r -> mallIndex());
        on("category.php", "shop_list", this::shopList);
        on("category.php", "get_goods_list", this::shopGoods);
        on("category.php", "get_hot_words", r -> Reply.ok(s.hot_words));
        on("category.php", "get_goods", this::search);
        on("category.php", "famous_list", this::famousList);
        on("category.php", "get_famous", this::famous);
        // goods.php
        on("goods.php", "goods_details", this::goodsDetail);
        on("goods.php", "goods_desc", this::goodsDesc);
        on("goods.php", "seckill_list", this::seckillList);
        // index.php
        on("index.php", "get_index_data", r -> index());
        on("index.php", "get_share_data", this::share);
    }

    private List<Object> categories() {
        List<Object> list = new ArrayList<>();
        for (State.Category c : s.categories) {
            list.add(Json.obj("cat_id", "" + c.cat_id, "cat_name", c.cat_name, "type_img", Json.abs(c.type_img)));
        }
        return list;
    }

    private List<State.Goods> onSale() {
        List<State.Goods> list = new ArrayList<>();
        for (State.Goods g : s.goods) if (g.is_on_sale) list.add(g);
        Collections.sort(list, new Comparator<State.Goods>() {
            public int compare(State.Goods a, State.Goods b) {
                return a.sort_order != b.sort_order ? a.sort_order - b.sort_order : a.goods_id - b.goods_id;
            }
        });
        return list;
    }

    private List<State.Goods> recommended(int max) {
        List<State.Goods> list = new ArrayList<>();
        for (State.Goods g : onSale()) if (g.is_recommend && list.size() < max) list.add(g);
        return list;
    }

    /** 店铺卡片里的前三件商品 */
    private List<Object> shopGoods3(State.Shop shop) {
        List<Object> list = new ArrayList<>();
        for (State.Goods g : s.goodsOfShop(shop.shop_id)) {
            if (list.size() == 3) break;
            list.add(Json.obj("goods_id", "" + g.goods_id, "goods_thumb", g.goods_thumb,
                    "shop_price", Json.money(g.shop_price)));
        }
        return list;
    }

    private Reply mallIndex() {
        List<Object> shops = new ArrayList<>();
        for (State.Shop sh : s.shops) {
            if (!sh.is_recommended) continue;
            shops.add(Json.obj("article_id", "" + sh.shop_id, "shop_name", sh.shop_name,
                    "supp_logo", Json.abs(sh.supp_logo), "label1", sh.label1, "label2", sh.label2,
                    "label3", sh.label3, "goods_list", shopGoods3(sh)));
        }
        return Reply.ok(Json.obj("cat_list", categories(), "recom_goods", goodsCells(recommended(6)),
                "recom_shop", shops));
    }

    private Reply shopList(Req r) {
        int cat = id(r, "cat_id");
        List<State.Shop> all = new ArrayList<>();
        for (State.Shop sh : s.shops) if (sh.cat_id == cat) all.add(sh);
        List<Object> list = new ArrayList<>();
        for (State.Shop sh : Json.page(all, page(r), size(r))) {
            list.add(Json.obj("shop_id", "" + sh.shop_id, "shop_name", sh.shop_name, "file_url", Json.abs(sh.file_url),
                    "label1", sh.label1, "label2", sh.label2, "label3", sh.label3, "goods_list", shopGoods3(sh)));
        }
        return Reply.ok(Json.obj("shop_list", list, "pager", Json.pager(all.size(), size(r))));
    }

    private Reply shopGoods(Req r) {
        State.Shop shop = s.shop(id(r, "id"));
        if (shop == null) throw fail(404, "店铺不存在");
        String keywords = r.get("keywords");
        List<State.Goods> all = new ArrayList<>();
        for (State.Goods g : onSale()) {
            if (g.shop_id == shop.shop_id && (keywords.isEmpty() || g.goods_name.contains(keywords))) all.add(g);
        }
        final String sort = r.get("sort");
        final int dir = r.get("order").equalsIgnoreCase("DESC") ? -1 : 1;
        if (!sort.isEmpty()) {
            if (!sort.equals("shop_price") && !sort.equals("salenum") && !sort.equals("last_update")) {
                throw fail(400, "排序方式有误");
            }
            Collections.sort(all, new Comparator<State.Goods>() {
                public int compare(State.Goods a, State.Goods b) {
                    int c = sort.equals("shop_price") ? Double.compare(a.shop_price, b.shop_price)
                            : sort.equals("salenum") ? a.salenum - b.salenum : Long.compare(a.last_update, b.last_update);
                    return dir * c;
                }
            });
        }
        return Reply.ok(Json.obj("goods_list", goodsCells(Json.page(all, page(r), size(r))),
                "pager", Json.pager(all.size(), size(r)),
                "shop_info", Json.obj("author", shop.author, "label1", shop.label1, "label2", shop.label2,
                        "label3", shop.label3)));
    }

    private Reply search(Req r) {
        String keywords = r.get("keywords");
        boolean custom = r.get("user_defined").equals("1");
        if (keywords.isEmpty() && !custom) throw fail(400, "请输入搜索关键词");
        List<State.Goods> all = new ArrayList<>();
        for (State.Goods g : onSale()) {
            if (custom && !g.is_user_defined) continue;
            if (!keywords.isEmpty() && !g.goods_name.contains(keywords) && !g.goods_brief.contains(keywords)) continue;
            all.add(g);
        }
        List<Object> cells = goodsCells(Json.page(all, page(r), size(r)));
        return Reply.ok(Json.obj("list", cells, "pager", Json.pager(all.size(), size(r))));
    }

    private Reply famousList(Req r) {
        int cat = r.get("cat_id").isEmpty() ? 0 : id(r, "cat_id");
        List<State.Shop> all = new ArrayList<>();
        for (State.Shop sh : s.shops) if (cat == 0 || sh.cat_id == cat) all.add(sh);
        List<Object> list = new ArrayList<>();
        for (State.Shop sh : Json.page(all, page(r), size(r))) {
            list.add(Json.obj("article_id", "" + sh.shop_id, "file_url", Json.abs(sh.file_url), "author", sh.author,
                    "description", sh.description));
        }
        Map<String, Object> pager = Json.pager(all.size(), size(r));
        return Reply.ok(Json.obj("famous_list", list, "pager", pager)).with("pager", pager);
    }

    private Reply famous(Req r) {
        State.Shop sh = s.shop(id(r, "article_id"));
        if (sh == null) throw fail(404, "文章不存在");
        return Reply.ok(Json.obj("content", sh.content, "author", sh.author, "author_honor", sh.author_honor,
                "file_url", Json.abs(sh.file_url)));
    }

    private State.Goods goodsOf(Req r) {
        State.Goods g = s.goods(id(r, "goods_id"));
        if (g == null || !g.is_on_sale) throw fail(404, "商品不存在或已下架");
        return g;
    }

    private Reply goodsDetail(Req r) {
        State.Goods g = goodsOf(r);
        State.User u = userOrNull(r);
        int collected = 0;
        for (State.Collect c : s.collects) if (u != null && c.user_id == u.user_id && c.goods_id == g.goods_id) collected = 1;
        List<State.Goods> same = new ArrayList<>();
        for (State.Goods o : onSale()) if (o.cat_id == g.cat_id && o != g && same.size() < 4) same.add(o);
        List<Object> imgs = new ArrayList<>();
        for (String img : g.gallery) imgs.add(Json.obj("img_original", img));
        return Reply.ok(Json.obj("goods_name", g.goods_name, "shop_price", Json.money(g.shop_price),
                "promote_price", Json.money(g.promote_price), "promote_start_date", "" + g.promote_start,
                "promote_end_date", "" + g.promote_end, "goods_number", "" + g.goods_number,
                "goods_thumb", g.goods_thumb, "is_collet", collected, "detail_file", Json.abs(g.detail_file),
                "file_type", g.file_type, "one_picture", Json.abs(g.one_picture),
                "two_picture", Json.abs(g.two_picture), "three_picture", Json.abs(g.three_picture),
                "same_goods", goodsCells(same), "img_list", imgs));
    }

    private Reply goodsDesc(Req r) {
        State.Goods g = s.goods(id(r, "goods_id"));
        if (g == null || !g.is_on_sale) return Reply.html(404, "商品不存在", "<p>商品不存在或已下架</p>");
        return Reply.html(200, g.goods_name, "<h3>" + g.goods_name + "</h3><p>" + g.goods_brief + "</p>" + g.goods_desc);
    }

    /** 秒杀：有促销价、促销尚未结束的商品，按开始时间 */
    private List<State.Goods> seckill() {
        List<State.Goods> list = new ArrayList<>();
        for (State.Goods g : onSale()) if (g.promote_price > 0 && g.promote_end > State.now()) list.add(g);
        Collections.sort(list, new Comparator<State.Goods>() {
            public int compare(State.Goods a, State.Goods b) {
                return Long.compare(a.promote_start, b.promote_start);
            }
        });
        return list;
    }

    private Map<String, Object> seckillCell(State.Goods g) {
        return Json.obj("goods_id", "" + g.goods_id, "goods_name", g.goods_name, "goods_thumb", g.goods_thumb,
                "shop_price", Json.money(g.shop_price), "promote_price", Json.money(g.promote_price),
                "goods_number", "" + g.goods_number, "promote_start_date", "" + g.promote_start,
                "promote_end_date", "" + g.promote_end);
    }

    private Reply seckillList(Req r) {
        List<State.Goods> all = seckill();
        List<Object> list = new ArrayList<>();
        for (State.Goods g : Json.page(all, page(r), 10)) list.add(seckillCell(g));
        return Reply.ok(Json.obj("pager", Json.pager(all.size(), 10), "seckill_list", list));
    }

    private Reply index() {
        List<Object> banners = new ArrayList<>();
        for (State.Banner b : s.banners) banners.add(Json.obj("img", Json.abs(b.img), "ad_link", b.ad_link));
        List<Object> auctions = new ArrayList<>();
        List<State.Special> specials = s.activeSpecials();
        if (specials.size() >= 3) {
            for (State.Special sp : specials) if (auctions.size() < 7) auctions.add(AuctionApi.specialCell(s, sp));
        }
        List<Object> miaosha = new ArrayList<>();
        for (State.Goods g : seckill()) if (miaosha.size() < 4) miaosha.add(seckillCell(g));
        Map<String, Object> data = Json.obj("banner_img", banners, "auction_list", auctions, "miaosha_list", miaosha);
        for (State.Shop sh : s.shops) {
            if (sh.is_featured) {
                data.put("famous_man", Json.obj("file_url", Json.abs(sh.file_url), "author", sh.author,
                        "description", sh.description));
                break;
            }
        }
        State.Campaign current = null;
        for (State.Campaign c : s.campaigns) {
            if (s.finished(c).equals("0") && (current == null || c.sort < current.sort)) current = c;
        }
        if (current != null) {
            data.put("group_list", Json.obj("sort", "" + current.sort, "special_img", Json.abs(current.special_img),
                    "special", current.special));
        }
        data.put("user_defined_img", Json.abs(s.user_defined_img));
        data.put("recom_goods", goodsCells(recommended(6)));
        return Reply.ok(data);
    }

    private Reply share(Req r) {
        State.Goods g = s.goods(id(r, "id"));
        if (g == null || !g.is_on_sale) throw fail(404, "商品不存在或已下架");
        String host = Json.HOST.substring("http://".length());
        return Reply.ok(Json.obj("goods", Json.obj("goods_name", g.goods_name, "goods_brief", g.goods_brief,
                "goods_thumb", host + g.goods_thumb,
                "url", host + "ecsapi/goods.php?act=goods_desc&goods_id=" + g.goods_id)));
    }
}
