/*
 * Shows a list of plain strings, one per row, each set as the text of the single text view in the
 * adapter_list_pop layout.
 */
package com.bradano.dayou.adapter;

import android.content.Context;

import com.bradano.dayou.R;

import java.util.List;

public class TextAdapter extends CommonAdapter<String> {
    private Context context;

    public TextAdapter(Context context, List<String> datas) {
        super(context, datas, R.layout.adapter_list_pop);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, String s, int position) {
        holder.setText(R.id.text,s);
    }
}
