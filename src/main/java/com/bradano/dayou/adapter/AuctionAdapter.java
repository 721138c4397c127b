/*
 * Fills one auction list row per SpecialList with its image and a line giving the special's name
 * and number of goods.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.index.SpecialList;
import com.bradano.dayou.utils.ImageUtil;

import java.util.List;

public class AuctionAdapter extends CommonAdapter<SpecialList> {
    public AuctionAdapter(Context context, List<SpecialList> datas) {
        super(context, datas, R.layout.adapter_auction);
    }

    @Override
    public void convert(BaseViewHolder holder, SpecialList specialList, int position) {
        ImageView imageView= holder.getView(R.id.iv_img);
        // The image is requested at 300 by 200.
        ImageUtil.loadImage(specialList.getSpecial_img(),imageView,false,300,200);
        // The name is followed by two tabs and then the Chinese count phrase built around
        // getGoods_num().
        holder.setText(R.id.tv_count,specialList.getSpecial()+"\t\t共"+specialList.getGoods_num()+"件商品拍卖");

    }
}
