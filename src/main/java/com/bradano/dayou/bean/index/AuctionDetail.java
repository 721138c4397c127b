/*
 * Everything an auction detail screen reads, nested in five parts: goods text, auction info, up to
 * three pictures, a list of Goods and a bid log. There are only getters, so each field keeps its
 * default until it is written directly. Reference fields start as null and int fields start at 0,
 * so a missing number reads as 0 instead of failing.
 */
package com.bradano.dayou.bean.index;

import com.bradano.dayou.bean.mall.Goods;

import java.util.List;

/** 拍卖详情 */
public class AuctionDetail {

    private GoodsBean goods;
    private AuctionInfoBean auction_info;
    private PictureBean picture;
    /**
     * Reuses the mall Goods type, so its entries have the same fields as GoodsDetail.same_goods
     * and Index.recom_goods.
     */
    private List<Goods> best;
    private AuctionLogBean auction_log;

    public GoodsBean getGoods() {
        return goods;
    }

    public AuctionInfoBean getAuction_info() {
        return auction_info;
    }

    public PictureBean getPicture() {
        return picture;
    }

    public List<Goods> getBest() {
        return best;
    }

    public AuctionLogBean getAuction_log() {
        return auction_log;
    }

    public static class GoodsBean {

        private String goods_desc;

        public String getGoods_desc() {
            return goods_desc;
        }
    }

    /**
     * Prices and bid settings here are ints, unlike the string prices in the other beans, while
     * the times and file fields stay strings.
     */
    public static class AuctionInfoBean {

        private String act_id;
        private String goods_name;
        /**
         * A missing price reads as 0, so a real 0 can't be told apart from an absent value.
         */
        private int current_price;
        private int start_price;
        private int amplitude;
        private int deposit;
        private int end_price;
        private int one_chujia;
        private String delay;
        private String refer;
        private String remind;
        private String detail_file;
        private String file_type;
        private String start_time;
        private String end_time;

        public String getAct_id() {
            return act_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public int getCurrent_price() {
            return current_price;
        }

        public int getStart_price() {
            return start_price;
        }

        public int getAmplitude() {
            return amplitude;
        }

        public int getDeposit() {
            return deposit;
        }

        public int getEnd_price() {
            return end_price;
        }

        public int getOne_chujia() {
            return one_chujia;
        }

        public String getDelay() {
            return delay;
        }

        public String getRefer() {
            return refer;
        }

        public String getRemind() {
            return remind;
        }

        public String getDetail_file() {
            return detail_file;
        }

        public String getFile_type() {
            return file_type;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }

    /**
     * Three fixed picture slots instead of a list; any of them may be null.
     */
    public static class PictureBean {

        private String one_picture;
        private String two_picture;
        private String three_picture;

        public String getOne_picture() {
            return one_picture;
        }

        public String getTwo_picture() {
            return two_picture;
        }

        public String getThree_picture() {
            return three_picture;
        }
    }

    /**
     * Wraps the bid log list one level down, so readers call getAuction_log().getLog().
     */
    public static class AuctionLogBean {

        private List<LogBean> log;

        public List<LogBean> getLog() {
            return log;
        }

        /**
         * One bid, with its price already formatted as a string and its time also held as a
         * string.
         */
        public static class LogBean {

            private String headimg;
            private String nick_name;
            private String formated_bid_price;
            private String bid_time;

            public String getHeadimg() {
                return headimg;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getFormated_bid_price() {
                return formated_bid_price;
            }

            public String getBid_time() {
                return bid_time;
            }
        }
    }
}
