/*
 * Pairs a Pager with one page of list entries, each a set of type_id, type_name, integral and
 * bonus_img strings.
 */
package com.bradano.dayou.bean.personalcenter;

import com.bradano.dayou.bean.Pager;

import java.io.Serializable;
import java.util.List;

/** 积分商城 */
public class PointsMall {

    private Pager pager;
    private List<ListBean> list;

    public Pager getPager() {
        return pager;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Only the entry type implements Serializable, so a single ListBean can be put into an Intent
     * or Bundle, while the page wrapper cannot be passed that way.
     */
    public static class ListBean implements Serializable {

        private String type_id;
        private String type_name;
        private String integral;
        private String bonus_img;

        public String getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public String getIntegral() {
            return integral;
        }

        public String getBonus_img() {
            return bonus_img;
        }
    }
}
