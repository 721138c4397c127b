/*
 * Binds collected goods into grid cells, each with a square thumbnail, a price, and delete and
 * add-to-cart buttons. Both buttons first ask for confirmation in a tip dialog, and on yes they
 * pass the goods id to the collect model, which performs the delete or the add. Apart from that
 * model reference, the adapter keeps no state of its own.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.personalcenter.CollectList;
import com.bradano.dayou.model.personalcenter.MyCollectModel;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.dayou.utils.Utils;
import com.bradano.dayou.widget.DialogTips;
import com.bradano.frame.base.BaseApplication;

import java.util.List;

public class MyCollectAdapter extends CommonAdapter<CollectList.GoodsListBean> {

    /**
     * Set by the constructor and used only from the two confirmation callbacks.
     */
    MyCollectModel myCollectModel;
    public MyCollectAdapter(Context context, List<CollectList.GoodsListBean> data, MyCollectModel myCollectModel) {
        super(context,data,R.layout.item_collect_gridview);
        this.myCollectModel=myCollectModel;
    }

    @Override
    public void convert(BaseViewHolder holder, final CollectList.GoodsListBean bean, int position) {


        ImageView image=holder.getView(R.id.iv_auction);
        // The cast requires the image's parent in the item layout to be a LinearLayout, or binding
        // fails with a ClassCastException.
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) image.getLayoutParams();
        // The side length is half the screen width less 3dp. If 3dp converts to 9 pixels on a
        // 1080-pixel screen, each side is (1080 - 9) / 2 = 535 pixels, used for both width and
        // height.
        layoutparams.width = (BaseApplication.screenWidth- Utils.Dp2Px(mContext, 3.0f))/2;
        layoutparams.height =(BaseApplication.screenWidth- Utils.Dp2Px(mContext, 3.0f))/2 ;
        image.setLayoutParams(layoutparams);

        // The thumb is always treated as a path relative to the mall host.
        ImageUtil.loadImage("http://mall.example/"+bean.getThumb(), image, false);

        holder.setText(R.id.auction_item_tv3,bean.getShop_price());
        //删除
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               new DialogTips( mContext, "提示","是否删除收藏？",new DialogTips.OnClickYes() {
                   @Override
                   public void onClickYes() {
                       //删除收藏
                       myCollectModel.deleteGoods(bean.getGoods_id());
                   }
               },null);
           }
       });

        //加入购物车
        holder.getView(R.id.tv_add_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DialogTips( mContext, "提示","是否加入购物车？",new DialogTips.OnClickYes() {
                    @Override
                    public void onClickYes() {
                       //加入购物车
                        myCollectModel.addCar(bean.getGoods_id());
                    }
                },null);

            }
        });

    }
}
