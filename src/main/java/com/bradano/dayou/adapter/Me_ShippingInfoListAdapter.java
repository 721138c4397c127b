/*
 * Adapts a list of strings onto the shipping-info row layout without binding any data. The
 * constructor takes the list before the context.
 */
package com.bradano.dayou.adapter;

import android.content.Context;

import com.bradano.dayou.R;

import java.util.List;

public class Me_ShippingInfoListAdapter extends CommonAdapter<String> {

    public Me_ShippingInfoListAdapter(List<String> list, Context context) {

        super(context,list,R.layout.adapter_shippinginfo);

    }

    @Override
    public void convert(BaseViewHolder holder, String s,int position) {
    }
}
