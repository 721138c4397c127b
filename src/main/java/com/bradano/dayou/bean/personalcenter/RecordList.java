/*
 * Pairs a Pager with one page of record_list entries, each read-only except for choose.
 */
package com.bradano.dayou.bean.personalcenter;

import com.bradano.dayou.bean.Pager;

import java.util.List;

/** 竞拍记录 */
public class RecordList {

    private Pager pager;
    private List<RecordListBean> record_list;

    public Pager getPager() {
        return pager;
    }

    public List<RecordListBean> getRecord_list() {
        return record_list;
    }

    public static class RecordListBean {

        private String act_id;
        private String goods_name;
        private String goods_thumb;
        private String bid_price;
        private String bid_time;
        /**
         * sort is the only int among the data fields, so it reads 0 when never set rather than
         * null.
         */
        private int sort;
        /**
         * choose starts false for each new entry and is the one value this class lets callers
         * change, through setChoose.
         */
        private boolean choose;

        public String getAct_id() {
            return act_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getBid_price() {
            return bid_price;
        }

        public String getBid_time() {
            return bid_time;
        }

        public int getSort() {
            return sort;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
