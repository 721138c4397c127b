/*
 * Binds a list of shipping entry strings to rows inflated from R.layout.adapter_shippinginfo
 * through CommonAdapter, whose constructor takes context, data and layout in that order.
 */
package com.bradano.dayou.ui;

import android.content.Context;

import com.bradano.dayou.R;
import com.bradano.dayou.adapter.BaseViewHolder;
import com.bradano.dayou.adapter.CommonAdapter;

import java.util.List;

/****
 * 无聊信息适配器
 */

public class Me_ShippingInfoListAdapter extends CommonAdapter<String> {

    public Me_ShippingInfoListAdapter(List<String> mDatas, Context context) {
        super(context, mDatas, R.layout.adapter_shippinginfo);
    }
    @Override
    public void convert(BaseViewHolder myViewHolder, final String shipping_info, final int position) {

    }
}
