/*
 * Order form data: goods lines, consignee addresses, payment options, totals and bonus entries.
 * The class and each nested type implement Serializable, and so does PayList, so the whole tree
 * can be written to a stream as long as the list instances themselves are serializable. Prices,
 * counts and amounts are all strings.
 */
package com.bradano.dayou.bean.index;

import com.bradano.dayou.bean.PayList;

import java.io.Serializable;
import java.util.List;

/** 填写订单 */
public class FillOrder implements Serializable {

    private List<GoodsListBean> goods_list;
    private List<ConsigneeListBean> consignee_list;
    /**
     * Payment options sit three levels down: getPayment_list().get(i).getPay_list().getList()
     * yields the PayList entries.
     */
    private List<PaymentListBean> payment_list;
    private TotalBean total;
    /**
     * Stays null until written, like the other reference fields.
     */
    private List<BonusList> bonus_list;

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public List<ConsigneeListBean> getConsignee_list() {
        return consignee_list;
    }

    public List<PaymentListBean> getPayment_list() {
        return payment_list;
    }

    public TotalBean getTotal() {
        return total;
    }

    public List<BonusList> getBonus_list() {
        return bonus_list;
    }

    /**
     * A goods line with thumb, name, price and count as strings; unlike ShopCar, it has no id and
     * no choose flag.
     */
    public static class GoodsListBean implements Serializable {

        private String goods_thumb;
        private String goods_name;
        private String goods_price;
        private String goods_number;

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_number() {
            return goods_number;
        }
    }

    /**
     * One address, with each part in its own field; def_addr is kept as a string.
     */
    public static class ConsigneeListBean implements Serializable {

        private String def_addr;
        private String address_id;
        private String consignee;
        private String mobile;
        private String province_name;
        private String city_name;
        private String district_name;
        private String address;

        public String getDef_addr() {
            return def_addr;
        }

        public String getAddress_id() {
            return address_id;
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
    }

    /**
     * Wraps a PayListBean, which wraps the list, so every entry adds two levels before reaching
     * PayList.
     */
    public static class PaymentListBean implements Serializable {

        private PayListBean pay_list;

        public PayListBean getPay_list() {
            return pay_list;
        }

        public static class PayListBean implements Serializable {

            private List<PayList> list;

            public List<PayList> getList() {
                return list;
            }
        }
    }

    /**
     * Goods price and amount as strings; any arithmetic on them needs the caller to parse them
     * first.
     */
    public static class TotalBean implements Serializable {

        private String goods_price;
        private String amount;

        public String getGoods_price() {
            return goods_price;
        }

        public String getAmount() {
            return amount;
        }
    }

    /**
     * A bonus entry with id, money and name, all strings.
     */
    public static class BonusList implements Serializable {

        private String bonus_id;
        private String type_money;
        private String type_name;

        public String getBonus_id() {
            return bonus_id;
        }

        public String getType_money() {
            return type_money;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
