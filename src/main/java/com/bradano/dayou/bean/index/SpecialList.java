/*
 * One auction session that can also hold further SpecialList objects under data, so the type nests
 * inside itself; data is null when not written, so walking it needs a null check at each level.
 */
package com.bradano.dayou.bean.index;

import java.util.List;

/** 拍卖专场 */
public class SpecialList {

    private List<SpecialList> data;
    private String id;
    private String special;
    private String special_img;
    private String goods_num;
    private String desc;
    private String rec_img;

    public List<SpecialList> getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getSpecial() {
        return special;
    }

    public String getSpecial_img() {
        return special_img;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public String getDesc() {
        return desc;
    }

    public String getRec_img() {
        return rec_img;
    }
}
