/*
 * Pairs a Pager with one page of orders. Each OrdersBean holds order header strings, its own
 * goods_list of the shared Goods type, and app_data, a nested bean of app_status and app_num.
 * shipping_name and invoice_no sit beside the header fields in the same flat bean.
 */
package com.bradano.dayou.bean.personalcenter;

import com.bradano.dayou.bean.Pager;
import com.bradano.dayou.bean.mall.Goods;

import java.util.List;

/** 订单列表 */
public class OrderList {

    private Pager pager;
    private List<OrdersBean> orders;

    public Pager getPager() {
        return pager;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public static class OrdersBean {

        private String order_id;
        private String order_sn;
        private String order_time;
        private String total_fee;
        private List<Goods> goods_list;
        /**
         * app_data is a separate object, so reading app_status needs a check that getApp_data did
         * not return null.
         */
        private AppDataBean app_data;
        private String shipping_name;
        private String invoice_no;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public List<Goods> getGoods_list() {
            return goods_list;
        }

        public AppDataBean getApp_data() {
            return app_data;
        }

        public String getShipping_name() {
            return shipping_name;
        }

        public String getInvoice_no() {
            return invoice_no;
        }

        public static class AppDataBean {

            private String app_status;
            private String app_num;

            public String getApp_status() {
                return app_status;
            }

            public String getApp_num() {
                return app_num;
            }
        }
    }
}
