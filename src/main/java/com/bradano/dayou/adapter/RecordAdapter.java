/*
 * Shows an auction's bid log, one row per bid, with the bidder's avatar, nickname, formatted bid
 * price and bid time. The "first" marker follows row position, not any field of the bid, so it
 * lands on whichever bid the list holds first.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.index.AuctionDetail;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.dayou.utils.Utils;

import java.util.List;

public class RecordAdapter extends CommonAdapter<AuctionDetail.AuctionLogBean.LogBean> {
    public RecordAdapter(Context context, List<AuctionDetail.AuctionLogBean.LogBean> data) {
        super(context, data, R.layout.item_record_listview);
    }

    @Override
    public void convert(BaseViewHolder holder, AuctionDetail.AuctionLogBean.LogBean bean, int position) {
       ImageView img_head = holder.getView(R.id.item_img);
       // The avatar path is prefixed with "mobile/" and passed through Utils.getImg to build the
       // URL before loading.
       ImageUtil.loadImage(Utils.getImg("mobile/" + bean.getHeadimg()),img_head,false,100,100);
       holder.setText(R.id.tv_name,bean.getNick_name());
       holder.setText(R.id.tv_price,bean.getFormated_bid_price());
       holder.setText(R.id.tv_time,bean.getBid_time());
       // The else branch is needed because rows are recycled. Without it, a row that once sat at
       // position 0 would keep the marker.
       if (position == 0){
           holder.getView(R.id.tv_first).setVisibility(View.VISIBLE);
       }else {
           holder.getView(R.id.tv_first).setVisibility(View.GONE);
       }

    }
}
