/*
 * Fills the home page recommended grid with one tile per Goods item. Each tile has a square
 * half-screen image area, price, name, stock number and thumbnail.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.mall.Goods;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.frame.base.BaseApplication;
import com.bradano.frame.util.Utils;

import java.util.List;

//首页推荐Gridview
public class IndexGridViewAdapter extends CommonAdapter<Goods> {
    public IndexGridViewAdapter(Context context, List<Goods> data) {
        super(context, data, R.layout.item_gridview_tuijian);
    }

    @Override
    public void convert(BaseViewHolder holder, Goods bean, int position) {
        // The container is forced to screenWidth / 2 square, e.g. 720 gives 360 by 360.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(BaseApplication.screenWidth / 2, BaseApplication.screenWidth / 2);
        holder.getView(R.id.relative1).setLayoutParams(params);
        holder.setText(R.id.item_text2, Utils.getMoney(bean.getShop_price()));
        holder.setText(R.id.item_text1, bean.getGoods_name());
        // getGoods_number() is passed straight to setText, with no label or formatting.
        holder.setText(R.id.item_number, bean.getGoods_number());
        ImageView image = holder.getView(R.id.item_img);
        ImageUtil.loadImage("http://shop.example/" + bean.getGoods_thumb(), image, false);
    }
}
