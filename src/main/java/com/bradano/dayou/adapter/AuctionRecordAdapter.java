/*
 * Fills one auction-record row per bid with the goods thumbnail, name, bid price and bid time. The
 * row's status text comes from the sort code, and a selection icon follows the bean's choose flag.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.personalcenter.RecordList;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.frame.util.Utils;

import java.util.List;

public class AuctionRecordAdapter extends CommonAdapter<RecordList.RecordListBean> {

    public AuctionRecordAdapter(Context context, List<RecordList.RecordListBean> data) {
        super(context, data, R.layout.item_auction_record_listview);
    }

    @Override
    public void convert(BaseViewHolder holder, RecordList.RecordListBean bean, int position) {
        ImageView iv_head = holder.getView(R.id.item_img);
        // getGoods_thumb() holds a path relative to the shop host, so the host is prefixed here.
        ImageUtil.loadImage("http://shop.example/" + bean.getGoods_thumb(), iv_head, false);
        holder.setText(R.id.item_title, bean.getGoods_name());
        holder.setText(R.id.item_money, Utils.getMoney(bean.getBid_price()));
        holder.setText(R.id.item_time, bean.getBid_time());

        ImageView iv_choose = holder.getView(R.id.iv_select);
        // Only sort 0 (not yet bought) shows the selector; 1 and 2 hide it. A sort outside 0–2
        // sets neither the text nor the visibility, so a recycled row keeps what it last showed.
        switch (bean.getSort()) {
            case 0:
                holder.setText(R.id.tv_type, "未购买");
                iv_choose.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.setText(R.id.tv_type, "已购买");
                iv_choose.setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.setText(R.id.tv_type, "拍卖失败");
                iv_choose.setVisibility(View.INVISIBLE);
                break;
        }

        // The icon is swapped whether or not the selector is visible, so it always matches
        // isChoose().
        if (bean.isChoose()) {
            //选中
            iv_choose.setImageResource(R.mipmap.icon_select);
        } else {
            iv_choose.setImageResource(R.mipmap.icon_no_select);
        }
    }
}
