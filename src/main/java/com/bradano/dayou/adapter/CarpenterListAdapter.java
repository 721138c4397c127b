/*
 * Fills one craftsman list row per FamousListBean with an image, the author's name and a
 * description.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.index.FamouList;
import com.bradano.dayou.utils.ImageUtil;

import java.util.List;

public class CarpenterListAdapter extends CommonAdapter<FamouList.FamousListBean> {

    public CarpenterListAdapter(Context context, List<FamouList.FamousListBean> datas) {
        super(context, datas, R.layout.item_carpenter_list);
    }

    @Override
    public void convert(BaseViewHolder holder, FamouList.FamousListBean bean, int position) {
        ImageView image = holder.getView(R.id.image);
        // Requested at 300 by 300, taken as a full URL with no host prefix.
        ImageUtil.loadImage(bean.getFile_url(), image, false, 300, 300);
        holder.setText(R.id.title, bean.getAuthor());
        holder.setText(R.id.text, bean.getDescription());
    }
}
