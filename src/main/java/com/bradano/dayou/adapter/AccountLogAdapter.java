/*
 * Fills one wallet list row per AccountLog entry with its time, its type and a signed amount.
 */
package com.bradano.dayou.adapter;

import android.content.Context;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.personalcenter.AccountLog;

import java.util.List;

public class AccountLogAdapter extends CommonAdapter<AccountLog> {
    public AccountLogAdapter(Context context, List<AccountLog> datas) {
        super(context, datas, R.layout.item_wallet_listview);
    }

    @Override
    public void convert(BaseViewHolder holder, AccountLog bean, int position) {
        holder.setText(R.id.tv_time, bean.getAdd_time());
        holder.setText(R.id.tv_operat, bean.getType());
        holder.setText(R.id.tv_money_change, (bean.getProcess_type().equals("0")?"+":"-") + bean.getAmount().replaceAll("\u00a5",""));
    }
}
