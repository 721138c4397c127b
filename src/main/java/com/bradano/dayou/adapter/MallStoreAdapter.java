/*
 * Binds recommended shops into store cards: a tappable header with logo, name and up to three
 * optional labels, plus a row of up to three goods previews with price. Tapping the card container
 * opens the store screen with the shop's article id under "id", and tapping a preview opens the
 * goods detail screen with that item's goods id under "goods_id". The goods slots are hidden first
 * and then shown only for entries present in the goods list, so a recycled card does not show
 * goods left over from a previous shop.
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
import com.bradano.dayou.bean.mall.MallIndex;
import com.bradano.dayou.ui.GoodsDetailActivity;
import com.bradano.dayou.ui.GoodsStoreActivity;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.frame.base.BaseApplication;

import java.util.List;

public class MallStoreAdapter extends CommonAdapter<MallIndex.RecomShopBean> {
    public MallStoreAdapter(Context context, List<MallIndex.RecomShopBean> data) {
        super(context, data, R.layout.activity_store);
    }

    @Override
    public void convert(BaseViewHolder holder, final MallIndex.RecomShopBean bean, int position) {


        // The listener is set on every bind, so it captures the current shop bean rather than one
        // from a recycled row.
        holder.getView(R.id.linearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,GoodsStoreActivity.class);
                intent.putExtra("id",bean.getArticle_id());
                mContext.startActivity(intent);
            }
        });

        // A single params object is shared by all three preview images, making each a square a
        // third of the screen wide, for example 360x360 on a 1080-pixel screen.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(BaseApplication.screenWidth / 3, BaseApplication.screenWidth / 3);
        holder.getView(R.id.item_img1).setLayoutParams(layoutParams);
        holder.getView(R.id.item_img2).setLayoutParams(layoutParams);
        holder.getView(R.id.item_img3).setLayoutParams(layoutParams);

        //商品1
        final RelativeLayout relative_goods1= holder.getView(R.id.store_goods1);
        // INVISIBLE keeps each slot's space, so when there are fewer than three goods the shown
        // previews stay in their own positions.
        relative_goods1.setVisibility(View.INVISIBLE);
        ImageView iv_goods1= holder.getView(R.id.item_img1);
        TextView tv_money1=holder.getView(R.id.money1);

        final RelativeLayout relative_goods2= holder.getView(R.id.store_goods2);
        relative_goods2.setVisibility(View.INVISIBLE);
        ImageView iv_goods2= holder.getView(R.id.item_img2);
        TextView tv_money2=holder.getView(R.id.money2);

        final RelativeLayout relative_goods3= holder.getView(R.id.store_goods3);
        relative_goods3.setVisibility(View.INVISIBLE);
        ImageView iv_goods3= holder.getView(R.id.item_img3);
        TextView tv_money3=holder.getView(R.id.money3);


        // Fills slot i only for i of 0, 1 or 2, so entries past the third are ignored, and with
        // two goods only the first two slots become visible.
        for (int i=0;i<bean.getGoods_list().size();i++){
            if (i==0){
                relative_goods1.setVisibility(View.VISIBLE);
                // Preview thumbnails are always joined to the mall host as relative paths, with no
                // "http" check.
                ImageUtil.loadImage("http://mall.example/"+bean.getGoods_list().get(0).getGoods_thumb(),iv_goods1,false);
                tv_money1.setText(bean.getGoods_list().get(0).getShop_price());
                // The click handler reads the goods list again when tapped and opens the detail
                // screen for the entry at the slot's index.
                holder.getView(R.id.store_goods1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext, GoodsDetailActivity.class);
                        intent.putExtra("goods_id",bean.getGoods_list().get(0).getGoods_id());
                        mContext.startActivity(intent);
                    }
                });

            }

            if (i==1){
                relative_goods2.setVisibility(View.VISIBLE);
                ImageUtil.loadImage("http://mall.example/"+bean.getGoods_list().get(1).getGoods_thumb(),iv_goods2,false);
                tv_money2.setText(bean.getGoods_list().get(1).getShop_price());
                holder.getView(R.id.store_goods2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext, GoodsDetailActivity.class);
                        intent.putExtra("goods_id",bean.getGoods_list().get(1).getGoods_id());
                        mContext.startActivity(intent);
                    }
                });

            }
            if (i==2){
                relative_goods3.setVisibility(View.VISIBLE);
                ImageUtil.loadImage("http://mall.example/"+bean.getGoods_list().get(2).getGoods_thumb(),iv_goods3,false);
                tv_money3.setText(bean.getGoods_list().get(2).getShop_price());
                holder.getView(R.id.store_goods3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext, GoodsDetailActivity.class);
                        intent.putExtra("goods_id",bean.getGoods_list().get(2).getGoods_id());
                        mContext.startActivity(intent);
                    }
                });
            }

        }


        // An empty goods list collapses the whole preview row with GONE. Otherwise the row is made
        // visible again, which a recycled card needs if it last showed an empty shop.
        if (bean.getGoods_list().size()==0){
            holder.getView(R.id.lienar_goods).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.lienar_goods).setVisibility(View.VISIBLE);
        }

        ImageView iv_logo=holder.getView(R.id.img1);
        ImageUtil.loadImage(bean.getSupp_logo(),iv_logo,false);

        holder.setText(R.id.title,bean.getShop_name());

        TextView tv_tab1=holder.getView(R.id.tv_tab1);
        // A null or empty label is hidden with GONE so it takes no space. A present label is
        // filled in and made visible again, because a recycled view may have been hidden. The
        // other two labels follow the same rule.
        if (TextUtils.isEmpty(bean.getLabel1())) {
            tv_tab1.setVisibility(View.GONE);
        }else {
            tv_tab1.setText(bean.getLabel1());
            tv_tab1.setVisibility(View.VISIBLE);
        }

        TextView tv_tab2=holder.getView(R.id.tv_tab2);
        if (TextUtils.isEmpty(bean.getLabel2())) {
            tv_tab2.setVisibility(View.GONE);
        }else {
            tv_tab2.setText(bean.getLabel2());
            tv_tab2.setVisibility(View.VISIBLE);
        }

        TextView tv_tab3=holder.getView(R.id.tv_tab3);
        if (TextUtils.isEmpty(bean.getLabel3())){
            tv_tab3.setVisibility(View.GONE);
        }else {
            tv_tab3.setText(bean.getLabel3());
            tv_tab3.setVisibility(View.VISIBLE);
        }

    }
}
