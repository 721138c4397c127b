/*
 * A goods page with two Goods lists, goods_list and list, plus a Pager and a ShopInfoBean; each
 * list can be null on its own, so readers check the one they use.
 */
package com.bradano.dayou.bean.mall;

import com.bradano.dayou.bean.Pager;

import java.util.List;

/** 商品列表 */
public class GoodsList {

    private List<Goods> goods_list;
    private List<Goods> list;
    private Pager pager;
    private ShopInfoBean shop_info;

    public List<Goods> getGoods_list() {
        return goods_list;
    }

    public List<Goods> getList() {
        return list;
    }

    public Pager getPager() {
        return pager;
    }

    public ShopInfoBean getShop_info() {
        return shop_info;
    }

    /**
     * Shop header: an author and three label strings, the same labels as
     * GoodsStoreList.ShopListBean.
     */
    public static class ShopInfoBean {

        private String author;
        private String label1;
        private String label2;
        private String label3;

        public String getAuthor() {
            return author;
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
    }
}
