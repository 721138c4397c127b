/*
 * Fills each message row with the message's title, receive time and text, one TextView each. There
 * are no images or click handlers, so binding only copies three strings per position.
 */
package com.bradano.dayou.adapter;

import android.content.Context;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.personalcenter.MyMessageList;

import java.util.List;

public class MyMessageAdapter extends CommonAdapter<MyMessageList.MsgListBean> {
    public MyMessageAdapter(Context context, List<MyMessageList.MsgListBean> data) {
        super(context,data,R.layout.item_my_message_listview);
    }

    @Override
    public void convert(BaseViewHolder holder, MyMessageList.MsgListBean bean, int position) {
        holder.setText(R.id.tv_my_message_title,bean.getTitle());
        holder.setText(R.id.tv_my_message_month,bean.getReceive_time());
        holder.setText(R.id.tv_my_message_content,bean.getMessage());
    }
}
