/*
 * Sizes each grid cell's frameLayout to a square half the screen width. The String item is not
 * read, so only the number of items affects the grid.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.bradano.dayou.R;
import com.bradano.frame.base.BaseApplication;

import java.util.List;

public class SecondAdapter extends CommonAdapter<String> {

    public SecondAdapter(Context context, List<String> data) {
        super(context, data, R.layout.item_second_gridview);
    }

    @Override
    public void convert(BaseViewHolder holder, String s, int position) {
        // Fresh params carry no margins or weight from the XML, and their type assumes the frame's
        // parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BaseApplication.screenWidth / 2
                , BaseApplication.screenWidth / 2);
        holder.getView(R.id.frameLayout).setLayoutParams(layoutParams);
    }
}
