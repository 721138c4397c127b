/*
 * Holds consignee_list, a list of ConsigneeListBean entries. Each entry keeps province, city and
 * district alongside province_name, city_name and district_name, and nothing here ties one of the
 * pair to the other.
 */
package com.bradano.dayou.model.personalcenter;

import java.io.Serializable;
import java.util.List;

/** 收货地址列表 */
public class AddressList {

    private List<ConsigneeListBean> consignee_list;

    public List<ConsigneeListBean> getConsignee_list() {
        return consignee_list;
    }

    /**
     * Entries implement Serializable, so a single one can be passed in an Intent or Bundle; the
     * outer list holder does not implement it.
     */
    public static class ConsigneeListBean implements Serializable {

        private String address_id;
        private String consignee;
        private String mobile;
        private String province;
        private String city;
        private String district;
        private String province_name;
        private String city_name;
        private String district_name;
        private String address;
        /**
         * default_address is an int, unlike the string fields, so it reads 0 when absent rather
         * than null.
         */
        private int default_address;

        public String getAddress_id() {
            return address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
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

        public int getDefault_address() {
            return default_address;
        }
    }
}
