/*
 * Wraps one list of strings under data; it has no setters.
 */
package com.bradano.dayou.bean;

import java.util.List;

/** 热门搜索词 */
public class Message {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
