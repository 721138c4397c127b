/*
 * Fills one row per goods line of an order being filled in. Each row gets a thumbnail loaded from
 * the shop host, the goods name, a price prefixed with the yuan sign, and a count suffixed with
 * "件". The description view is hidden in every row.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.index.FillOrder;
import com.bradano.dayou.utils.ImageUtil;

import java.util.List;

public class OrderGoodsAdapter extends CommonAdapter<FillOrder.GoodsListBean> {

    public OrderGoodsAdapter(Context context, List<FillOrder.GoodsListBean> datas) {
        super(context, datas, R.layout.adapter_order_goods);
    }

    @Override
    public void convert(BaseViewHolder holder, FillOrder.GoodsListBean goodsListBean, int position) {
        ImageView image = holder.getView(R.id.iv_goods);
        // The thumbnail value is appended straight to a fixed shop host, so it must be a path
        // without a host of its own.
        ImageUtil.loadImage("http://shop.example/" + goodsListBean.getGoods_thumb(),image,false);
        holder.setText(R.id.tv_goods_name, goodsListBean.getGoods_name());
        holder.setText(R.id.tv_price, "¥"+goodsListBean.getGoods_price());
        holder.setText(R.id.tv_count, goodsListBean.getGoods_number()+"件");
        holder.getView(R.id.tv_desc).setVisibility(View.GONE);
    }
}
