/*
 * 替身：代替商城的 ecsapi PHP 后端 —— article.php（联系我们、文章网页）。
 */
package com.bradano.stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ArticleApi extends Api {

    ArticleApi(State s, Map<String, Handler> routes) {
        super(s, routes);
        on("article.php", "contact_us", this::contacts);
        on("article.php", "get_article", this::article);
    }

    private Reply contacts(Req r) {
        List<Object> list = new ArrayList<>();
        for (State.Contact c : Json.page(s.contacts, page(r), size(r))) {
            list.add(Json.obj("company", c.company, "person", c.person, "phone", c.phone,
                    "province_name", c.province_name, "city_name", c.city_name, "district_name", c.district_name,
                    "address", c.address));
        }
        return Reply.ok(Json.obj("pager", Json.pager(s.contacts.size(), size(r)), "list", list));
    }

    private Reply article(Req r) {
        int id = id(r, "article_id");
        for (State.Article a : s.articles) {
            if (a.article_id == id) return Reply.html(200, a.title, "<h3>" + a.title + "</h3>" + a.content);
        }
        return Reply.html(404, "文章不存在", "<p>文章不存在</p>");
    }
}
