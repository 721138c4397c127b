/*
 * Holds a page count and a nested Pager of its own type, both read-only.
 */
package com.bradano.dayou.bean;

/** 分页信息 */
public class Pager {

    private Pager pager;
    private int page_count;

    public Pager getPager() {
        return pager;
    }

    public int getPage_count() {
        return page_count;
    }
}
