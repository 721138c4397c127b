/*
 * Shows item_goods_list rows for a list of strings; convert sets nothing on them.
 */
package com.bradano.dayou.adapter;

import android.content.Context;

import com.bradano.dayou.R;

import java.util.List;

public class GoodsListAdapter extends CommonAdapter<String> {
    public GoodsListAdapter(Context context, List<String> data) {
        super(context, data, R.layout.item_goods_list);
    }

    @Override
    public void convert(BaseViewHolder holder, String s, int position) {

    }

}
