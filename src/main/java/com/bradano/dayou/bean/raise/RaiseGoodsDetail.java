/*
 * Wraps one GroupBuyBean under group_buy; this GroupBuyBean is a different class from
 * RaiseDetail.GroupBuyBean despite the same simple name, so code using both must name them through
 * their outer classes.
 */
package com.bradano.dayou.bean.raise;

/** 众筹商品详情 */
public class RaiseGoodsDetail {

    private GroupBuyBean group_buy;

    public GroupBuyBean getGroup_buy() {
        return group_buy;
    }

    public static class GroupBuyBean {

        private String act_name;
        private String goods_thumb;
        private String goods_desc;
        /**
         * Price appears three ways, trans_price, formated_trans_price and shop_price, all strings;
         * nothing in this class relates one to another.
         */
        private String trans_price;
        private String formated_trans_price;
        private String shop_price;
        private String buy_lv;
        private String detail_file;
        private String file_type;

        public String getAct_name() {
            return act_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public String getTrans_price() {
            return trans_price;
        }

        public String getFormated_trans_price() {
            return formated_trans_price;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getBuy_lv() {
            return buy_lv;
        }

        public String getDetail_file() {
            return detail_file;
        }

        public String getFile_type() {
            return file_type;
        }
    }
}
