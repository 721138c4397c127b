/*
 * One page of MSList data: a Pager plus a list of SeckillListBean items.
 */
package com.bradano.dayou.bean.index;

import com.bradano.dayou.bean.Pager;

import java.util.List;

/** 秒杀列表 */
public class MSList {

    /**
     * getPager().getPage_count() gives the page count; the Pager's own nested pager field is a
     * separate value.
     */
    private Pager pager;
    private List<SeckillListBean> seckill_list;

    public Pager getPager() {
        return pager;
    }

    public List<SeckillListBean> getSeckill_list() {
        return seckill_list;
    }

    /**
     * Has the same fields as Index.MiaoshaListBean plus goods_number, but it is a separate type,
     * so neither can be passed where the other is expected.
     */
    public static class SeckillListBean {

        private String goods_id;
        private String goods_name;
        private String goods_thumb;
        /**
         * The count is a string, so a caller that compares it with a number must parse it first.
         */
        private String goods_number;
        private String shop_price;
        private String promote_price;
        private String promote_start_date;
        private String promote_end_date;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getPromote_price() {
            return promote_price;
        }

        public String getPromote_start_date() {
            return promote_start_date;
        }

        public String getPromote_end_date() {
            return promote_end_date;
        }
    }
}
