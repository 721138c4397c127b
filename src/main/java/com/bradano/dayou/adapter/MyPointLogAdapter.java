/*
 * Fills each log row with the entry's change time, change description and points change. Nothing
 * is clickable, and nothing beyond those three values is read.
 */
package com.bradano.dayou.adapter;

import android.content.Context;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.personalcenter.AccountLog;

import java.util.List;

/**
 * 积分日志的adapter
 */
public class MyPointLogAdapter extends CommonAdapter<AccountLog> {

    private Context context;

    public MyPointLogAdapter(Context context, List<AccountLog> datas) {
        super(context, datas, R.layout.item_wallet_listview);
    }

    @Override
    public void convert(BaseViewHolder holder, final AccountLog bean, int position) {

        holder.setText(R.id.tv_time, bean.getChange_time());
        holder.setText(R.id.tv_operat, bean.getChange_desc());
        // Concatenating with "" turns the points value into a String for setText, whatever its
        // declared type.
        holder.setText(R.id.tv_money_change, bean.getPay_points() + "");


    }


}
