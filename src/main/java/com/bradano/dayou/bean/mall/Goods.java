/*
 * Shared goods row reused by AuctionDetail, Index, GoodsDetail, GoodsList and GoodsStoreList; ids,
 * prices and counts are all strings, and it has getters only.
 */
package com.bradano.dayou.bean.mall;

/** 商品 */
public class Goods {

    private String goods_id;
    private String goods_name;
    private String goods_thumb;
    /**
     * Keeps both a thumb and an original_img value.
     */
    private String original_img;
    private String shop_price;
    private String goods_number;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getGoods_number() {
        return goods_number;
    }
}
