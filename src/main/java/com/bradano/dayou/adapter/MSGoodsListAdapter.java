/*
 * Fills one flash-sale list row per SeckillListBean with struck-through shop price, promotional
 * price, name, stock and thumbnail. An overlay view is shown only when the promotion's end time
 * has passed.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.index.MSList;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.frame.util.Utils;

import java.util.List;

public class MSGoodsListAdapter extends CommonAdapter<MSList.SeckillListBean> {
    public MSGoodsListAdapter(Context context, List<MSList.SeckillListBean> data) {
        super(context, data, R.layout.item_msgoods_list_listview);
    }

    @Override
    public void convert(BaseViewHolder holder, MSList.SeckillListBean bean, int position) {
        holder.setText(R.id.tv_shop_price, Utils.getMoney(bean.getShop_price()));
        // This calls the app's own Utils.setTextLine, not the frame Utils used for getMoney.
        com.bradano.dayou.utils.Utils.setTextLine(holder.getView(R.id.tv_shop_price));
        holder.setText(R.id.item_money, Utils.getMoney(bean.getPromote_price()));
        holder.setText(R.id.item_title, bean.getGoods_name());
        holder.setText(R.id.tv_count, "库存：" + bean.getGoods_number());
        // getGoods_thumb() is used as a full URL here, without the host prefix, and requested at
        // 200 by 200.
        ImageUtil.loadImage(bean.getGoods_thumb(), holder.getView(R.id.item_img), false, 200, 200);
        RelativeLayout relative_over = holder.getView(R.id.relative_over);
        // Appending "000" converts second timestamps to milliseconds, e.g. "1500000000" gives
        // 1500000000000.
        String start_time = bean.getPromote_start_date() + "000";
        String end_time = bean.getPromote_end_date() + "000";
        if (!TextUtils.isEmpty(start_time) && !TextUtils.isEmpty(end_time)) {
            try {
                long start_date = Long.parseLong(start_time);
                long end_date = Long.parseLong(end_time);
                long nowTime = System.currentTimeMillis();
                // The overlay is hidden before the start and during the sale, and shown only after
                // the end.
                if (start_date > System.currentTimeMillis()) {
                    //活动尚未开始
                    relative_over.setVisibility(View.GONE);
                } else {
                    if (end_date < nowTime) {
                        relative_over.setVisibility(View.VISIBLE);
                    } else {
                        relative_over.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
