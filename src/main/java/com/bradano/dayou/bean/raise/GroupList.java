/*
 * Pairs a Pager with one page of group_list entries, each a flat set of string fields read through
 * getters, with no setters or logic.
 */
package com.bradano.dayou.bean.raise;

import com.bradano.dayou.bean.Pager;

import java.util.List;

/** 众筹列表 */
public class GroupList {

    private Pager pager;
    private List<GroupListBean> group_list;

    public Pager getPager() {
        return pager;
    }

    public List<GroupListBean> getGroup_list() {
        return group_list;
    }

    public static class GroupListBean {

        private String id;
        private String special;
        private String special_img;
        /**
         * is_finished is a string, not a boolean, so any check against it is a string comparison,
         * and calling equals on it when it is null throws.
         */
        private String is_finished;
        private String buy_number;
        private String buy_lv;
        /**
         * end_time is kept as a string too, so any countdown needs it parsed by the caller.
         */
        private String end_time;
        private String sum_total_fee;

        public String getId() {
            return id;
        }

        public String getSpecial() {
            return special;
        }

        public String getSpecial_img() {
            return special_img;
        }

        public String getIs_finished() {
            return is_finished;
        }

        public String getBuy_number() {
            return buy_number;
        }

        public String getBuy_lv() {
            return buy_lv;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getSum_total_fee() {
            return sum_total_fee;
        }
    }
}
