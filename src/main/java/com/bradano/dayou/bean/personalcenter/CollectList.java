/*
 * Pairs a Pager with one page of goods_list entries, each holding goods_id, thumb and shop_price
 * as strings; shop_price is text, so any arithmetic on it needs parsing first.
 */
package com.bradano.dayou.bean.personalcenter;

import com.bradano.dayou.bean.Pager;

import java.util.List;

/** 收藏列表 */
public class CollectList {

    private Pager pager;
    private List<GoodsListBean> goods_list;

    public Pager getPager() {
        return pager;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public static class GoodsListBean {

        private String goods_id;
        private String thumb;
        private String shop_price;

        public String getGoods_id() {
            return goods_id;
        }

        public String getThumb() {
            return thumb;
        }

        public String getShop_price() {
            return shop_price;
        }
    }
}
