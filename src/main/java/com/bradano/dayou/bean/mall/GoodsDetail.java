/*
 * Goods detail data: name, prices and promote dates as strings, three fixed picture slots, an
 * img_list of images, similar goods as Goods rows, and is_collet as an int.
 */
package com.bradano.dayou.bean.mall;

import java.util.List;

/** 商品详情 */
public class GoodsDetail {

    private String goods_name;
    private String shop_price;
    /**
     * promote_price sits beside shop_price; choosing which one to show is left to the caller.
     */
    private String promote_price;
    private String promote_start_date;
    private String promote_end_date;
    private String goods_number;
    private String goods_thumb;
    /**
     * The only int field here; it reads 0 when not written.
     */
    private int is_collet;
    private String detail_file;
    private String file_type;
    /**
     * These three slots match AuctionDetail.PictureBean but sit directly on this class.
     */
    private String one_picture;
    private String two_picture;
    private String three_picture;
    private List<Goods> same_goods;
    /**
     * Wraps each image url in ImgListBean, so readers call getImg_list().get(i).getImg_original().
     */
    private List<ImgListBean> img_list;

    public String getGoods_name() {
        return goods_name;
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

    public String getGoods_number() {
        return goods_number;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public int getIs_collet() {
        return is_collet;
    }

    public String getDetail_file() {
        return detail_file;
    }

    public String getFile_type() {
        return file_type;
    }

    public String getOne_picture() {
        return one_picture;
    }

    public String getTwo_picture() {
        return two_picture;
    }

    public String getThree_picture() {
        return three_picture;
    }

    public List<Goods> getSame_goods() {
        return same_goods;
    }

    public List<ImgListBean> getImg_list() {
        return img_list;
    }

    public static class ImgListBean {

        private String img_original;

        public String getImg_original() {
            return img_original;
        }
    }
}
