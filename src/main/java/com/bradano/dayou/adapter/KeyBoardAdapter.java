/*
 * Binds a numeric keypad grid where each key shows a main label and a secondary string from the
 * data. Positions 9, 10 and 11 are special keys: 9 shows "00", 10 shows "0" and 11 becomes a
 * cancel icon. Every key's height is set from the screen width.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bradano.dayou.R;
import com.bradano.frame.base.BaseApplication;

import java.util.List;

public class KeyBoardAdapter extends CommonAdapter<String> {
    public KeyBoardAdapter(Context context, List<String> datas) {
        super(context, datas, R.layout.adapter_item_key_board);
    }

    @Override
    public void convert(BaseViewHolder holder, String s, int position) {
        RelativeLayout view = holder.getView(R.id.relative);
        // The default label is the 1-based position, so positions 0 to 8 read "1" to "9".
        holder.setText(R.id.tv_1, (position + 1) + "");
        holder.setText(R.id.tv_2, s);
        // The cancel icon is hidden first so a recycled view reused at another position does not
        // keep it.
        holder.getView(R.id.iv_cancel).setVisibility(View.GONE);
        // Positions 9 and 11 use the second pressed-state background; all others use the first.
        if (position == 9 || position == 11) {
            view.setBackground(ContextCompat.getDrawable(mContext,R.drawable.selector_transparent_bg_press2));
            // Position 11 swaps the text block for the cancel icon.
            if (position == 11) {
                holder.getView(R.id.linear).setVisibility(View.GONE);
                holder.getView(R.id.iv_cancel).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.linear).setVisibility(View.VISIBLE);
            }

        } else {
            holder.getView(R.id.linear).setVisibility(View.VISIBLE);
            view.setBackground(ContextCompat.getDrawable(mContext,R.drawable.selector_transparent_bg_press));
        }

        if (position==0){
            holder.getView(R.id.tv_2).setVisibility(View.INVISIBLE);
        }  else {
            holder.getView(R.id.tv_2).setVisibility(View.VISIBLE);
        }

        // Position 0 keeps the secondary text's space (INVISIBLE), while 9 and 10 drop it (GONE).
        if (position == 9 || position == 10 || position==0) {
            if (position==0){
                holder.getView(R.id.tv_2).setVisibility(View.INVISIBLE);
            }else {
                holder.getView(R.id.tv_2).setVisibility(View.GONE);
            }
            if (position == 9) {
                // Position 9 becomes "00" and position 10 becomes "0"; position 0 keeps "1".
                holder.setText(R.id.tv_1, "00");

            } else {
                if (position==0){
                    holder.setText(R.id.tv_1, "1");
                }else {
                    holder.setText(R.id.tv_1, "0");
                }
            }
        }else {
            holder.getView(R.id.tv_2).setVisibility(View.VISIBLE);
        }


        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Integer math, e.g. 1080 / 3 = 360, then 360 * 7 / 15 = 168 pixels, so keys keep a fixed
        // ratio to a third of the screen.
        lp.height = BaseApplication.screenWidth / 3 * 7 / 15;
        view.setLayoutParams(lp);

    }
}
