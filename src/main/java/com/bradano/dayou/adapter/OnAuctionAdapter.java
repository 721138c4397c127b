/*
 * Lays out auction grid cells from a string list without binding any of the strings. Each bind
 * only sizes the cell's frame layout to a square half the screen wide, for example 540x540 on a
 * 1080-pixel screen.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.bradano.dayou.R;
import com.bradano.frame.base.BaseApplication;

import java.util.List;

public class OnAuctionAdapter extends CommonAdapter<String> {
    public OnAuctionAdapter(Context context,List<String> data) {
        super(context, data, R.layout.item_gridview_auction);
    }

    @Override
    public void convert(BaseViewHolder holder, String s, int position) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BaseApplication.screenWidth / 2, BaseApplication.screenWidth / 2);
        holder.getView(R.id.frameLayout).setLayoutParams(layoutParams);
    }

}
