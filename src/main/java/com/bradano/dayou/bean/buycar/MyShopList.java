/*
 * Cart contents as a two-level list: an outer list of groups, each holding its own list of ShopCar
 * items; both levels are read-only.
 */
package com.bradano.dayou.bean.buycar;

import java.util.List;

/** 购物车列表 */
public class MyShopList {

    private List<GoodsListBean> goods_list;

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public static class GoodsListBean {

        private List<ShopCar> goods_list;

        public List<ShopCar> getGoods_list() {
            return goods_list;
        }
    }
}
