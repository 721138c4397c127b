/*
 * Holds recom_goods, a list of RecomGoodsBean entries, and one group_buy record. RecomGoodsBean
 * and GroupBuyBean here are nested in RaiseList and separate from the same-named classes in
 * RaiseDetail and RaiseGoodsDetail; two classes with one simple name cannot both be imported, so
 * each is referred to through its outer class.
 */
package com.bradano.dayou.bean.raise;

import java.util.List;

/** 众筹商品列表 */
public class RaiseList {

    private List<RecomGoodsBean> recom_goods;
    private GroupBuyBean group_buy;

    public List<RecomGoodsBean> getRecom_goods() {
        return recom_goods;
    }

    public GroupBuyBean getGroup_buy() {
        return group_buy;
    }

    public static class RecomGoodsBean {

        private String act_id;
        private String act_name;
        private String goods_thumb;
        private String formated_cur_price;
        private String is_finished;

        public String getAct_id() {
            return act_id;
        }

        public String getAct_name() {
            return act_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getFormated_cur_price() {
            return formated_cur_price;
        }

        public String getIs_finished() {
            return is_finished;
        }
    }

    public static class GroupBuyBean {

        private String detail_file;
        private String file_type;
        private String sum_person;
        /**
         * start_time and end_time are both strings, so deciding whether the group is open needs
         * each parsed by the caller.
         */
        private String start_time;
        private String end_time;

        public String getDetail_file() {
            return detail_file;
        }

        public String getFile_type() {
            return file_type;
        }

        public String getSum_person() {
            return sum_person;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
