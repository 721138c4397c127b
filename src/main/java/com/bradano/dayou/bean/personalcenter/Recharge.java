/*
 * Wraps one order under order, carrying pay_sn, order_amount and call_back strings read through
 * getters; order stays null until set, so callers check it first.
 */
package com.bradano.dayou.bean.personalcenter;

/** 充值 */
public class Recharge {

    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public static class OrderBean {

        private String pay_sn;
        private String order_amount;
        private String call_back;

        public String getPay_sn() {
            return pay_sn;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getCall_back() {
            return call_back;
        }
    }
}
