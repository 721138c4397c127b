/*
 * Binds goods into grid cells with a square image, the goods name and a price. The image URL comes
 * from the original image when present, otherwise from the thumbnail.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.mall.Goods;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.frame.base.BaseApplication;

import java.util.List;

public class MallGridView2Adapter extends CommonAdapter<Goods> {


    public MallGridView2Adapter(Context context,List<Goods> data) {
        super(context, data, R.layout.item_mall_gridview);
    }

    @Override
    public void convert(BaseViewHolder holder, Goods bean, int position) {

        // Fresh params are created on each bind, making the image a square half the screen wide;
        // on a 720-pixel screen that is 360 by 360.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(BaseApplication.screenWidth / 2, BaseApplication.screenWidth / 2);
        ImageView image=holder.getView(R.id.mall_gridview2_img);
        image.setLayoutParams(layoutParams);

        //如果原图有图不显示GOODS_THUMB
        if (!TextUtils.isEmpty(bean.getOriginal_img())){
            ImageUtil.loadImage(bean.getOriginal_img(), image, false, 300, 300);
        }else {
            // Without an original image, a thumbnail containing "http" is used as a full URL, and
            // any other thumbnail is joined to the mall host as a relative path.
            if (bean.getGoods_thumb().contains("http")) {
                ImageUtil.loadImage(bean.getGoods_thumb(), image, false, 300, 300);
            } else {
                ImageUtil.loadImage("http://mall.example/" + bean.getGoods_thumb(), image, false, 300, 300);
            }
        }

        holder.setText(R.id.tv_name,bean.getGoods_name());
        // The yuan sign is added only when it is missing, so "¥12" stays as it is and "12" becomes
        // "¥12".
        holder.setText(R.id.tv_price,bean.getShop_price().contains("¥")?bean.getShop_price():"¥"+bean.getShop_price());


    }


}
