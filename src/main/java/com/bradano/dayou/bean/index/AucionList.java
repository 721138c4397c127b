/*
 * One page of an auction list: a Pager that carries the page count and a list of AuctionListBean
 * rows, all read-only.
 */
package com.bradano.dayou.bean.index;

import com.bradano.dayou.bean.Pager;

import java.util.List;

/** 拍卖专场商品列表 */
public class AucionList {

    /**
     * Like every reference field here, it stays null until written, because the class has no
     * setters.
     */
    private Pager pager;
    private List<AuctionListBean> auction_list;

    public Pager getPager() {
        return pager;
    }

    public List<AuctionListBean> getAuction_list() {
        return auction_list;
    }

    /**
     * One row of the list; every value, including both prices, is a string, so callers parse any
     * numbers themselves.
     */
    public static class AuctionListBean {

        private String act_id;
        private String goods_name;
        private String goods_thumb;
        private String height_money;
        private String start_price;

        public String getAct_id() {
            return act_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getHeight_money() {
            return height_money;
        }

        public String getStart_price() {
            return start_price;
        }
    }
}
