/*
 * One page of shops: a Pager and a list of ShopListBean entries, each with an id, name, file url,
 * three labels and its own Goods list.
 */
package com.bradano.dayou.bean.mall;

import com.bradano.dayou.bean.Pager;

import java.util.List;

/** 店铺列表 */
public class GoodsStoreList {

    private List<ShopListBean> shop_list;
    private Pager pager;

    public List<ShopListBean> getShop_list() {
        return shop_list;
    }

    public Pager getPager() {
        return pager;
    }

    public static class ShopListBean {

        private String shop_id;
        private String shop_name;
        private String file_url;
        /**
         * label1 to label3 are three fixed fields, not a list.
         */
        private String label1;
        private String label2;
        private String label3;
        /**
         * Each shop nests its own Goods list, so the data form a list of lists; each inner list
         * can be null independently.
         */
        private List<Goods> goods_list;

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getFile_url() {
            return file_url;
        }

        public String getLabel1() {
            return label1;
        }

        public String getLabel2() {
            return label2;
        }

        public String getLabel3() {
            return label3;
        }

        public List<Goods> getGoods_list() {
            return goods_list;
        }
    }
}
