/*
 * One type serves both as the page wrapper and as each entry: the outer object carries pager,
 * account_log and the totals, while each AccountLog inside account_log carries the per-change
 * fields such as amount, change_time and change_desc. Which fields hold values therefore depends
 * on the level being read, and the others stay null.
 */
package com.bradano.dayou.bean.personalcenter;

import com.bradano.dayou.bean.Pager;

import java.util.List;

/** 资金/积分明细 */
public class AccountLog {

    private Pager pager;
    private List<AccountLog> account_log;
    private String surplus_amount;
    private String point_amount;
    private String change_count;
    private String add_time;
    private String type;
    private String process_type;
    private String amount;
    private String change_time;
    private String change_desc;
    private String pay_points;

    public Pager getPager() {
        return pager;
    }

    public List<AccountLog> getAccount_log() {
        return account_log;
    }

    public String getSurplus_amount() {
        return surplus_amount;
    }

    public String getPoint_amount() {
        return point_amount;
    }

    public String getChange_count() {
        return change_count;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getType() {
        return type;
    }

    public String getProcess_type() {
        return process_type;
    }

    public String getAmount() {
        return amount;
    }

    public String getChange_time() {
        return change_time;
    }

    public String getChange_desc() {
        return change_desc;
    }

    public String getPay_points() {
        return pay_points;
    }
}
