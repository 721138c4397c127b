package com.bradano.dayou.adapter;

import android.content.Context;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.mall.Cat;

import java.util.List;

public class CatListAdapter extends CommonAdapter<Cat.CatListBean> {
    public CatListAdapter(Context context, List<Cat.CatListBean> datas) {
        super(context, datas, R.layout.item_carpenter_gridview);
    }

    /**
     * Icons are picked by row position, not by category. From position 6 on they repeat from the
     * first, e.g. position 7 takes the second icon.
     */
    private int[] images = new int[]{R.mipmap.icon_shuhua, R.mipmap.icon_xihua, R.mipmap.icon_zaxiang
            , R.mipmap.icon_ciqi, R.mipmap.icon_muqi, R.mipmap.icon_mingjia};


    @Override
    public void convert(BaseViewHolder holder, Cat.CatListBean catListBean, int position) {
        holder.setImageResource(R.id.img, images[position % images.length]);
        holder.setText(R.id.text, catListBean.getCat_name());

    }
}
