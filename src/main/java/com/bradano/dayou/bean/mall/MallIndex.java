/*
 * Groups three lists read back through getters: cat_list of CatListBean, recom_goods of Goods, and
 * recom_shop of RecomShopBean, where each shop entry nests its own goods_list of the same Goods
 * type. There are no setters, and each getter returns the stored list itself rather than a copy,
 * so a caller that changes it changes this object.
 */
package com.bradano.dayou.bean.mall;

import java.util.List;

/** 商城首页 */
public class MallIndex {

    private List<CatListBean> cat_list;
    private List<Goods> recom_goods;
    private List<RecomShopBean> recom_shop;

    public List<CatListBean> getCat_list() {
        return cat_list;
    }

    public List<Goods> getRecom_goods() {
        return recom_goods;
    }

    public List<RecomShopBean> getRecom_shop() {
        return recom_shop;
    }

    /**
     * cat_id is held as a string, so compare ids with equals, not ==.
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

    public static class RecomShopBean {

        private String article_id;
        private String shop_name;
        private String supp_logo;
        /**
         * label1 to label3 are three separate fields rather than a list, so each is read on its
         * own and any of them may be null.
         */
        private String label1;
        private String label2;
        private String label3;
        private List<Goods> goods_list;

        public String getArticle_id() {
            return article_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getSupp_logo() {
            return supp_logo;
        }

        public String getLabel1() {
            return label1;
        }

        public String getLabel2() {
            return label2;
        }

        public String getLabel3() {
            return label3;
        }

        public List<Goods> getGoods_list() {
            return goods_list;
        }
    }
}
