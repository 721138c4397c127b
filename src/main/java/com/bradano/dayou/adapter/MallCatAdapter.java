/*
 * Binds category beans into grid cells by setting each caption to the category name and loading
 * the type image at 200x200. Unlike the banner adapter, it keeps the item's own width.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.mall.Cat;
import com.bradano.dayou.utils.ImageUtil;

import java.util.List;

public class MallCatAdapter extends CommonAdapter<Cat.CatListBean> {


    public MallCatAdapter(Context context, List<Cat.CatListBean> datas) {
        super(context, datas, R.layout.item_carpenter_gridview);
    }

    @Override
    public void convert(BaseViewHolder holder,Cat.CatListBean catListBean, int position) {

        holder.setText(R.id.text,catListBean.getCat_name());

        ImageView img=holder.getView(R.id.img);

        ImageUtil.loadImage(catListBean.getType_img(), img, false, 200, 200);

    }
}
