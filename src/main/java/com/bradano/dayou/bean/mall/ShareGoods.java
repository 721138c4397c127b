/*
 * Wraps a single goods entry under the goods field, whose name, brief, thumb and url strings are
 * read through getters only; goods stays null until set.
 */
package com.bradano.dayou.bean.mall;

/** 商品分享 */
public class ShareGoods {

    private GoodsBean goods;

    public GoodsBean getGoods() {
        return goods;
    }

    public static class GoodsBean {

        private String goods_name;
        private String goods_brief;
        private String goods_thumb;
        private String url;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_brief() {
            return goods_brief;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getUrl() {
            return url;
        }
    }
}
