/*
 * Binds category entries from the mall index into grid cells, each showing the category name and
 * its type image loaded at 200x200. Every cell's container is resized on each bind to a third of
 * the screen width, so three cells span one screen row.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.mall.MallIndex;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.frame.base.BaseApplication;

import java.util.List;

public class MallBannerAdapter extends CommonAdapter<MallIndex.CatListBean> {


    public MallBannerAdapter(Context context, List<MallIndex.CatListBean> datas) {
        super(context, datas, R.layout.item_carpenter_gridview);
    }

    @Override
    public void convert(BaseViewHolder holder,MallIndex.CatListBean catListBean, int position) {

        LinearLayout view = holder.getView(R.id.linear_item);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Integer division: on a 1080-pixel screen each cell is 360 pixels wide, and any remainder
        // below three pixels is dropped.
        layoutParams.width = BaseApplication.screenWidth / 3;
        view.setLayoutParams(layoutParams);

        holder.setText(R.id.text,catListBean.getCat_name());
        ImageView img=holder.getView(R.id.img);

        ImageUtil.loadImage(catListBean.getType_img(), img, false, 200, 200);

    }
}
