/*
 * Backs a grid with a list of strings, but convert binds nothing, so every cell shows its item
 * layout exactly as inflated.
 */
package com.bradano.dayou.adapter;

import android.content.Context;

import com.bradano.dayou.R;

import java.util.List;

public class MallGridView1Adapter extends CommonAdapter<String> {


    public MallGridView1Adapter(Context context, List<String> data) {
        super(context, data, R.layout.item_mall_gridview1);
    }

    @Override
    public void convert(BaseViewHolder holder, String bean, int position) {

    }
}
