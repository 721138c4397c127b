/*
 * Splits one order into order, a flat OrderBean of header, address and payment strings, and
 * goods_list, the lines bought. Nothing links a GoodsListBean back to its order except sitting in
 * the same OrderDetail. Every value, amounts and counts included, is a string, so totals or prices
 * need parsing before use.
 */
package com.bradano.dayou.bean.personalcenter;

import java.util.List;

/** 订单详情 */
public class OrderDetail {

    private OrderBean order;
    private List<GoodsListBean> goods_list;

    public OrderBean getOrder() {
        return order;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public static class OrderBean {

        private String order_id;
        /**
         * order_status and order_status_name are kept side by side as two independent strings;
         * nothing here derives one from the other.
         */
        private String order_status;
        private String order_status_name;
        private String consignee;
        private String mobile;
        /**
         * The address comes in four parts, province_name, city_name, district_name and address;
         * joining them for display is left to the caller, as in ContentUs.
         */
        private String province_name;
        private String city_name;
        private String district_name;
        private String address;
        private String goods_amount;
        private String total_fee;
        /**
         * pay_id and pay_name likewise arrive as a pair with no link between them in this class.
         */
        private String pay_id;
        private String pay_name;
        private String best_time;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getOrder_status_name() {
            return order_status_name;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public String getAddress() {
            return address;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getPay_id() {
            return pay_id;
        }

        public String getPay_name() {
            return pay_name;
        }

        public String getBest_time() {
            return best_time;
        }
    }

    public static class GoodsListBean {

        private String goods_name;
        private String goods_thumb;
        /**
         * goods_number and goods_price are both strings; a line total such as 2 at 15.00 needs
         * both parsed to get 30.00, since this class computes nothing.
         */
        private String goods_number;
        private String goods_price;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public String getGoods_price() {
            return goods_price;
        }
    }
}
