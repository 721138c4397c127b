/*
 * Category list: cat_list holds CatListBean entries, each with a cat_id, cat_name and type_img,
 * all strings.
 */
package com.bradano.dayou.bean.mall;

import java.util.List;

/** 商品分类 */
public class Cat {

    private List<CatListBean> cat_list;

    public List<CatListBean> getCat_list() {
        return cat_list;
    }

    /**
     * Has no child list, so the categories form a flat list.
     */
    public static class CatListBean {

        private String cat_id;
        private String cat_name;
        private String type_img;

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getType_img() {
            return type_img;
        }
    }
}
