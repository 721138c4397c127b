/*
 * Gathers a user's profile: user_info with nickname, phone and email, then headimg, user_rank,
 * user_points, and order_count with three CountBean values. Every class in the chain implements
 * Serializable, which Java requires of each non-transient field's type for the whole object to
 * serialize, so the object can travel in an Intent or Bundle as one piece.
 */
package com.bradano.dayou.bean.personalcenter;

import java.io.Serializable;

/** 用户信息 */
public class UserDetailMsg implements Serializable {

    private UserInfoBean user_info;
    private String headimg;
    private OrderCountBean order_count;
    private String user_rank;
    private String user_points;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public String getHeadimg() {
        return headimg;
    }

    public OrderCountBean getOrder_count() {
        return order_count;
    }

    public String getUser_rank() {
        return user_rank;
    }

    public String getUser_points() {
        return user_points;
    }

    public static class UserInfoBean implements Serializable {

        private String nickname;
        private String mobile_phone;
        private String email;

        public String getNickname() {
            return nickname;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public String getEmail() {
            return email;
        }
    }

    public static class OrderCountBean implements Serializable {

        /**
         * The three counts share CountBean, whose single number field is a string; a count reads
         * as text such as "3" and needs parsing before any sum.
         */
        private CountBean await_pay;
        private CountBean await_ship;
        private CountBean finished;

        public CountBean getAwait_pay() {
            return await_pay;
        }

        public CountBean getAwait_ship() {
            return await_ship;
        }

        public CountBean getFinished() {
            return finished;
        }

        public static class CountBean implements Serializable {

            private String number;

            public String getNumber() {
                return number;
            }
        }
    }
}
