/*
 * Payment data for an order, all held as strings: pay_sn, the order amount and a call_back value,
 * with getters only.
 */
package com.bradano.dayou.bean.buycar;

/** 订单支付信息 */
public class PayDetail {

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
