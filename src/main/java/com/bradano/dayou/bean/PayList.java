/*
 * One payment option, an id and a name; it is Serializable, so it can travel inside FillOrder.
 */
package com.bradano.dayou.bean;

import java.io.Serializable;

/** 支付方式 */
public class PayList implements Serializable {

    private String pay_id;
    private String pay_name;

    public String getPay_id() {
        return pay_id;
    }

    public String getPay_name() {
        return pay_name;
    }
}
