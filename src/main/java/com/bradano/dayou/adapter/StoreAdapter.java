/*
 * Binds each shop to a card. A click on the card opens GoodsStoreActivity with the shop id. Up to
 * three of the shop's goods appear as square previews, and each preview opens GoodsDetailActivity
 * with that goods id. The shop logo, name and three optional tag labels fill the rest of the card.
 * The three preview slots are hidden first and then revealed once for each goods present.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.mall.GoodsStoreList;
import com.bradano.dayou.ui.GoodsDetailActivity;
import com.bradano.dayou.ui.GoodsStoreActivity;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.frame.base.BaseApplication;

import java.util.List;

public class StoreAdapter extends CommonAdapter<GoodsStoreList.ShopListBean> {

    public StoreAdapter(Context context, List<GoodsStoreList.ShopListBean> data) {
        super(context, data, R.layout.activity_store);
    }

    @Override
    public void convert(BaseViewHolder holder, GoodsStoreList.ShopListBean bean, int position) {

        // Set on every bind, so the captured bean always matches the shop a recycled card now
        // shows.
        holder.getView(R.id.linearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsStoreActivity.class);
                intent.putExtra("id", bean.getShop_id());
                mContext.startActivity(intent);
            }
        });
        // One square params object, a third of the screen width, is shared by all three images.
        // Being new, it carries none of the XML's relative rules or margins.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(BaseApplication.screenWidth / 3
                , BaseApplication.screenWidth / 3);
        holder.getView(R.id.item_img1).setLayoutParams(layoutParams);
        holder.getView(R.id.item_img2).setLayoutParams(layoutParams);
        holder.getView(R.id.item_img3).setLayoutParams(layoutParams);
        RelativeLayout relative_goods1 = holder.getView(R.id.store_goods1);
        // INVISIBLE rather than GONE keeps each slot's space, so a card with one or two goods
        // keeps the same layout as a full one. Resetting here also clears slots shown by a
        // recycled card.
        relative_goods1.setVisibility(View.INVISIBLE);
        ImageView iv_goods1 = holder.getView(R.id.item_img1);
        TextView tv_money1 = holder.getView(R.id.money1);
        RelativeLayout relative_goods2 = holder.getView(R.id.store_goods2);
        relative_goods2.setVisibility(View.INVISIBLE);
        ImageView iv_goods2 = holder.getView(R.id.item_img2);
        TextView tv_money2 = holder.getView(R.id.money2);
        RelativeLayout relative_goods3 = holder.getView(R.id.store_goods3);
        relative_goods3.setVisibility(View.INVISIBLE);
        ImageView iv_goods3 = holder.getView(R.id.item_img3);
        TextView tv_money3 = holder.getView(R.id.money3);

        // The loop walks every goods, but only indices 0 to 2 have a slot. With five goods the
        // three slots show the first three. With two goods the third slot stays invisible. A null
        // goods list throws here.
        for (int i = 0; i < bean.getGoods_list().size(); i++) {
            if (i == 0) {
                relative_goods1.setVisibility(View.VISIBLE);
                ImageUtil.loadImage("http://shop.example/" + bean.getGoods_list().get(0).getGoods_thumb(), iv_goods1, false);
                tv_money1.setText(bean.getGoods_list().get(0).getShop_price());
                // A slot's listener is set only when the slot has goods. An empty slot keeps any
                // old listener, but an invisible view takes no clicks.
                holder.getView(R.id.store_goods1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        // The goods id is read from the bean when the click happens, not when the
                        // row is bound.
                        intent.putExtra("goods_id", bean.getGoods_list().get(0).getGoods_id());
                        mContext.startActivity(intent);
                    }
                });
            }
            if (i == 1) {
                relative_goods2.setVisibility(View.VISIBLE);
                ImageUtil.loadImage("http://shop.example/" + bean.getGoods_list().get(1).getGoods_thumb(), iv_goods2, false);
                tv_money2.setText(bean.getGoods_list().get(1).getShop_price());
                holder.getView(R.id.store_goods2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        intent.putExtra("goods_id", bean.getGoods_list().get(1).getGoods_id());
                        mContext.startActivity(intent);
                    }
                });
            }
            if (i == 2) {
                relative_goods3.setVisibility(View.VISIBLE);
                ImageUtil.loadImage("http://shop.example/" + bean.getGoods_list().get(2).getGoods_thumb(), iv_goods3, false);
                tv_money3.setText(bean.getGoods_list().get(2).getShop_price());
                holder.getView(R.id.store_goods3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        intent.putExtra("goods_id", bean.getGoods_list().get(2).getGoods_id());
                        mContext.startActivity(intent);
                    }
                });
            }
        }
        // Unlike the goods thumbnails, the logo URL is loaded as given, without the shop host
        // prefix.
        ImageView iv_logo = holder.getView(R.id.img1);
        ImageUtil.loadImage(bean.getFile_url(), iv_logo, false);
        holder.setText(R.id.title, bean.getShop_name());
        TextView tv_tab1 = holder.getView(R.id.tv_tab1);
        // Each tag is hidden for a null or empty label and otherwise shown with its text. Both
        // branches set visibility, so a recycled card never keeps a stale tag.
        if (TextUtils.isEmpty(bean.getLabel1())) {
            tv_tab1.setVisibility(View.GONE);
        } else {
            tv_tab1.setText(bean.getLabel1());
            tv_tab1.setVisibility(View.VISIBLE);
        }
        TextView tv_tab2 = holder.getView(R.id.tv_tab2);
        if (TextUtils.isEmpty(bean.getLabel2())) {
            tv_tab2.setVisibility(View.GONE);
        } else {
            tv_tab2.setText(bean.getLabel2());
            tv_tab2.setVisibility(View.VISIBLE);
        }
        TextView tv_tab3 = holder.getView(R.id.tv_tab3);
        if (TextUtils.isEmpty(bean.getLabel3())) {
            tv_tab3.setVisibility(View.GONE);
        } else {
            tv_tab3.setText(bean.getLabel3());
            tv_tab3.setVisibility(View.VISIBLE);
        }
    }
}
