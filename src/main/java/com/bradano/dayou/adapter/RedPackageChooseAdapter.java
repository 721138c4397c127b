/*
 * Reuses the bonus row layout for picking a bonus while an order is being filled in. Only the
 * formatted amount and the type name are bound.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.view.View;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.index.FillOrder;
import com.bradano.frame.util.Utils;

import java.util.List;

public class RedPackageChooseAdapter extends CommonAdapter<FillOrder.BonusList> {

    public RedPackageChooseAdapter(Context context, List<FillOrder.BonusList> datas) {
        super(context, datas, R.layout.adapter_red_package);
    }

    @Override
    public void convert(BaseViewHolder holder, FillOrder.BonusList bean, int position) {
        holder.setText(R.id.tv_price, Utils.getMoney(bean.getType_money()));
        holder.setText(R.id.tv_name, bean.getType_name());
        // Both views exist in the shared adapter_red_package layout, so they are hidden on every
        // bind to leave only amount and name.
        holder.getView(R.id.tv_min_price).setVisibility(View.GONE);
        holder.getView(R.id.tv_status).setVisibility(View.GONE);
    }
}
