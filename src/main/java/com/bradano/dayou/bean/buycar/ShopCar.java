/*
 * One cart item whose price and count are kept as strings; after it is filled, only goods_number
 * and the choose flag can change.
 */
package com.bradano.dayou.bean.buycar;

/** 购物车商品 */
public class ShopCar {

    private String rec_id;
    private String goods_id;
    private String goods_name;
    private String goods_thumb;
    private String goods_price;
    private String goods_number;
    private boolean choose;

    public String getRec_id() {
        return rec_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_number() {
        return goods_number;
    }

    /**
     * The count stays a string, so a caller that adds or subtracts must parse it and format the
     * result back itself.
     */
    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
