/*
 * Holds two strings, user_id and user_rank, read back through getters only.
 */
package com.bradano.dayou.bean.personalcenter;

/** 登录用户 */
public class UserMsg {

    private String user_id;
    private String user_rank;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_rank() {
        return user_rank;
    }
}
