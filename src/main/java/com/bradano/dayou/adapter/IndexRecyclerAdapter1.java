/*
 * Fills the home page auction-special list with each special's name, description and image. The
 * item at position 3 turns into a "more" cell.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.index.SpecialList;
import com.bradano.dayou.utils.ImageUtil;

import java.util.List;

//首页拍卖专区
public class IndexRecyclerAdapter1 extends CommonAdapter<SpecialList> {
    public IndexRecyclerAdapter1(Context context, List<SpecialList> datas) {
        super(context, datas, R.layout.item_recyclerview_auction);
    }

    @Override
    public void convert(BaseViewHolder holder, SpecialList bean, int position) {
        holder.setText(R.id.item_text1, bean.getSpecial());
        holder.setText(R.id.item_text2,bean.getDesc());
        ImageView imageView = holder.getView(R.id.item_img);
        // getRec_img() is used as a full URL, with no host prefix.
        ImageUtil.loadImage(bean.getRec_img(), imageView, false);
        // Both branches set both views, so a recycled view never keeps the other state. INVISIBLE
        // at position 3 keeps the content's space, while GONE drops the "more" label from layout
        // elsewhere.
        if (position==3){
            holder.getView(R.id.tv_more).setVisibility(View.VISIBLE);
            holder.getView(R.id.linear).setVisibility(View.INVISIBLE);
        }else {
            holder.getView(R.id.tv_more).setVisibility(View.GONE);
            holder.getView(R.id.linear).setVisibility(View.VISIBLE);
        }
    }
}
