/*
 * Holds one group_buy record and a recom_goods list of the shared Goods type. GroupBuyBean shares
 * id, special, sum_total_fee, buy_number, buy_lv and end_time with GroupList.GroupListBean, and
 * adds content, sum_person, sum_goods_number, notice, detail_file and file_type.
 */
package com.bradano.dayou.bean.raise;

import com.bradano.dayou.bean.mall.Goods;

import java.util.List;

/** 众筹详情 */
public class RaiseDetail {

    private GroupBuyBean group_buy;
    /**
     * getRecom_goods returns the stored list itself, so a caller that adds to it changes this
     * object.
     */
    private List<Goods> recom_goods;

    public GroupBuyBean getGroup_buy() {
        return group_buy;
    }

    public List<Goods> getRecom_goods() {
        return recom_goods;
    }

    public static class GroupBuyBean {

        private String id;
        private String special;
        private String content;
        private String sum_total_fee;
        private String sum_person;
        private String buy_number;
        private String sum_goods_number;
        private String buy_lv;
        private String notice;
        private String end_time;
        /**
         * detail_file and file_type arrive together here, in RaiseGoodsDetail and in RaiseList,
         * each time as two plain strings with no parsing.
         */
        private String detail_file;
        private String file_type;

        public String getId() {
            return id;
        }

        public String getSpecial() {
            return special;
        }

        public String getContent() {
            return content;
        }

        public String getSum_total_fee() {
            return sum_total_fee;
        }

        public String getSum_person() {
            return sum_person;
        }

        public String getBuy_number() {
            return buy_number;
        }

        public String getSum_goods_number() {
            return sum_goods_number;
        }

        public String getBuy_lv() {
            return buy_lv;
        }

        public String getNotice() {
            return notice;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getDetail_file() {
            return detail_file;
        }

        public String getFile_type() {
            return file_type;
        }
    }
}
