/*
 * Wraps one message under info, whose title, receive_time and message are strings; info is null
 * until set, so callers reach the text through getInfo and check it first.
 */
package com.bradano.dayou.bean.personalcenter;

/** 消息详情 */
public class MyMessageDetail {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String title;
        private String receive_time;
        private String message;

        public String getTitle() {
            return title;
        }

        public String getReceive_time() {
            return receive_time;
        }

        public String getMessage() {
            return message;
        }
    }
}
