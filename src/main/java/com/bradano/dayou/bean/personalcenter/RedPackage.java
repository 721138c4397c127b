/*
 * Pairs a Pager with one page of bonus entries, each giving type_money, type_name,
 * min_goods_amount and status as strings. Comparing an order total with min_goods_amount, say
 * 99.00 against 100, needs both parsed, since this class holds text only.
 */
package com.bradano.dayou.bean.personalcenter;

import com.bradano.dayou.bean.Pager;

import java.util.List;

/** 红包 */
public class RedPackage {

    private Pager pager;
    private List<BonusBean> bonus;

    public Pager getPager() {
        return pager;
    }

    public List<BonusBean> getBonus() {
        return bonus;
    }

    public static class BonusBean {

        private String type_money;
        private String type_name;
        private String min_goods_amount;
        private String status;

        public String getType_money() {
            return type_money;
        }

        public String getType_name() {
            return type_name;
        }

        public String getMin_goods_amount() {
            return min_goods_amount;
        }

        public String getStatus() {
            return status;
        }
    }
}
