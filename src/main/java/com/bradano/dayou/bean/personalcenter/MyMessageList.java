/*
 * Pairs a Pager with one page of msg_list entries. Each MsgListBean carries the same title,
 * receive_time and message strings as MyMessageDetail.InfoBean, plus l_id, the only field the
 * detail type lacks.
 */
package com.bradano.dayou.bean.personalcenter;

import com.bradano.dayou.bean.Pager;

import java.util.List;

/** 消息列表 */
public class MyMessageList {

    private Pager pager;
    private List<MsgListBean> msg_list;

    public Pager getPager() {
        return pager;
    }

    public List<MsgListBean> getMsg_list() {
        return msg_list;
    }

    public static class MsgListBean {

        private String l_id;
        private String title;
        private String receive_time;
        private String message;

        public String getL_id() {
            return l_id;
        }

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
