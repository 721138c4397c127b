/*
 * Lists the user's bonus entries. Each row shows the amount formatted by the frame Utils.getMoney,
 * the type name, a minimum-spend line and the status text exactly as the bean gives it.
 */
package com.bradano.dayou.adapter;

import android.content.Context;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.personalcenter.RedPackage;
import com.bradano.frame.util.Utils;

import java.util.List;

public class RedPackageAdapter extends CommonAdapter<RedPackage.BonusBean> {

    public RedPackageAdapter(Context context, List<RedPackage.BonusBean> datas) {
        super(context, datas, R.layout.adapter_red_package);
    }

    @Override
    public void convert(BaseViewHolder holder, RedPackage.BonusBean bean, int position) {
        holder.setText(R.id.tv_price, Utils.getMoney(bean.getType_money()));
        holder.setText(R.id.tv_name, bean.getType_name());
        // For a min_goods_amount of "100", the line reads "满100可用": usable once the order reaches
        // 100.
        holder.setText(R.id.tv_min_price, "满"+bean.getMin_goods_amount()+"可用");
        holder.setText(R.id.tv_status, bean.getStatus());
    }
}
