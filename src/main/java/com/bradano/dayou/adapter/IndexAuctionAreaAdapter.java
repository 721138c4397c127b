/*
 * Fills the home page auction-area grid: one square half-screen image per auction item, its name,
 * and a price.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.index.AucionList;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.frame.base.BaseApplication;
import com.bradano.frame.util.Utils;

import java.util.List;

//首页拍卖区Gridview
public class IndexAuctionAreaAdapter extends CommonAdapter<AucionList.AuctionListBean> {
    public IndexAuctionAreaAdapter(Context context, List<AucionList.AuctionListBean> datas) {
        super(context, datas, R.layout.item_index_auction_gridview);

    }

    @Override
    public void convert(BaseViewHolder holder, AucionList.AuctionListBean bean, int position) {
        ImageView image = holder.getView(R.id.img);
        // The layout params replace the image's own, making it screenWidth / 2 on each side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BaseApplication.screenWidth / 2, BaseApplication.screenWidth / 2);
        image.setLayoutParams(params);
        // The thumbnail path is relative, so the shop host is prefixed.
        ImageUtil.loadImage("http://shop.example/" + bean.getGoods_thumb(), image, false);

        holder.setText(R.id.item_title, bean.getGoods_name());
        // A non-empty getHeight_money() wins over the start price, so the tile shows the current
        // raised price once one exists. An empty or null value falls back to getStart_price().
        if (!TextUtils.isEmpty(bean.getHeight_money())) {
            //有加价
            holder.setText(R.id.item_text, Utils.getMoney(bean.getHeight_money()));
        } else {
            holder.setText(R.id.item_text, Utils.getMoney(bean.getStart_price()));
        }
    }
}
