/*
 * Shows the goods of one order detail, one row per goods line, with a line total worked out from
 * count and unit price. The order status label is passed in at construction and shared by every
 * row. It is shown only when it equals "未付款" (unpaid).
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.personalcenter.OrderDetail;
import com.bradano.dayou.utils.ImageUtil;

import java.util.List;

public class OrderGoodsListAdapter extends CommonAdapter<OrderDetail.GoodsListBean> {

    /**
     * Set once in the constructor, and the same label is used for all rows.
     */
    String order_status_name;

    public OrderGoodsListAdapter(Context context, List<OrderDetail.GoodsListBean> datas, String order_status_name) {
        super(context, datas, R.layout.adapter_order_detail_goodlist);
        this.order_status_name = order_status_name;
    }

    @Override
    public void convert(BaseViewHolder holder, OrderDetail.GoodsListBean goodsListBean, int position) {
        ImageView iv_img = holder.getView(R.id.iv_goods);
        ImageUtil.loadImage("http://shop.example/" + goodsListBean.getGoods_thumb(),iv_img,false);
        holder.setText(R.id.tv_goods_name, goodsListBean.getGoods_name());
        holder.setText(R.id.tv_count, "共" + goodsListBean.getGoods_number() + "件商品");
        // Goods_number must parse as an int, and goods_price must parse as a double once any "¥"
        // is stripped, or NumberFormatException is thrown. Example: "3" and "¥12.50" give 37.5,
        // shown as "¥37.5".
        double total = Integer.parseInt(goodsListBean.getGoods_number()) * (Double.parseDouble(goodsListBean.getGoods_price().replaceAll("¥","")));
        holder.setText(R.id.tv_price, "¥" + total );
        holder.setText(R.id.tv_status, order_status_name);
        // order_status_name must be non-null here. Both branches set visibility, so a recycled row
        // never keeps the previous state.
        if(order_status_name.equals("未付款")){
            holder.getView(R.id.tv_status).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.tv_status).setVisibility(View.GONE);
        }
    }
}
