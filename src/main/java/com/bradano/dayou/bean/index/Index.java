/*
 * Home screen data in one object: banners, auction sessions, MiaoshaListBean entries, one
 * FamousManBean, one GroupListBean, a user_defined_img value and recommended Goods. There are only
 * getters, so every field is null until it is written directly.
 */
package com.bradano.dayou.bean.index;

import com.bradano.dayou.bean.mall.Goods;

import java.util.List;

/** 首页数据 */
public class Index {

    private List<BannerImgBean> banner_img;
    /**
     * The entries are SpecialList sessions, not AucionList rows, even though the field is named
     * auction_list.
     */
    private List<SpecialList> auction_list;
    private List<MiaoshaListBean> miaosha_list;
    /**
     * famous_man and group_list are single objects, not lists, unlike the other sections.
     */
    private FamousManBean famous_man;
    private GroupListBean group_list;
    private String user_defined_img;
    /**
     * Same Goods type as AuctionDetail.best and GoodsDetail.same_goods.
     */
    private List<Goods> recom_goods;

    public List<BannerImgBean> getBanner_img() {
        return banner_img;
    }

    public List<SpecialList> getAuction_list() {
        return auction_list;
    }

    public List<MiaoshaListBean> getMiaosha_list() {
        return miaosha_list;
    }

    public FamousManBean getFamous_man() {
        return famous_man;
    }

    public GroupListBean getGroup_list() {
        return group_list;
    }

    public String getUser_defined_img() {
        return user_defined_img;
    }

    public List<Goods> getRecom_goods() {
        return recom_goods;
    }

    /**
     * A banner made of an image url and an ad_link, both strings.
     */
    public static class BannerImgBean {

        private String img;
        private String ad_link;

        public String getImg() {
            return img;
        }

        public String getAd_link() {
            return ad_link;
        }
    }

    /**
     * Holds both promote_price and shop_price, plus promote start and end dates as strings in
     * whatever format the data use; comparing any of them needs parsing.
     */
    public static class MiaoshaListBean {

        private String goods_id;
        private String goods_name;
        private String goods_thumb;
        private String promote_price;
        private String shop_price;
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

        public String getPromote_price() {
            return promote_price;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getPromote_start_date() {
            return promote_start_date;
        }

        public String getPromote_end_date() {
            return promote_end_date;
        }
    }

    /**
     * Has the same fields as FamouList.FamousListBean except article_id.
     */
    public static class FamousManBean {

        private String file_url;
        private String author;
        private String description;

        public String getFile_url() {
            return file_url;
        }

        public String getAuthor() {
            return author;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Holds sort, special and special_img strings; special and special_img also appear on
     * SpecialList.
     */
    public static class GroupListBean {

        private String sort;
        private String special;
        private String special_img;

        public String getSort() {
            return sort;
        }

        public String getSpecial() {
            return special;
        }

        public String getSpecial_img() {
            return special_img;
        }
    }
}
