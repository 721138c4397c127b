/*
 * Binds recommended goods to list rows: a 200 by 200 thumbnail from the shop host, the activity
 * name and the formatted current price. The is_finished code only decides the ended overlay. The
 * overlay is shown for "3" and hidden for any other, null or empty code.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.raise.RaiseList;
import com.bradano.dayou.utils.ImageUtil;

import java.util.List;

public class RaiseListAdapter extends CommonAdapter<RaiseList.RecomGoodsBean> {
    public RaiseListAdapter(Context context, List<RaiseList.RecomGoodsBean> data) {
        super(context, data, R.layout.item_raise_list_listview);
    }

    @Override
    public void convert(BaseViewHolder holder, RaiseList.RecomGoodsBean bean, int position) {
       ImageView imageView =  holder.getView(R.id.item_img);
       ImageUtil.loadImage("http://shop.example/" + bean.getGoods_thumb(),imageView,false,200,200);
       holder.setText(R.id.item_title,bean.getAct_name());
       holder.setText(R.id.item_money,bean.getFormated_cur_price());
       RelativeLayout relativeLayout = holder.getView(R.id.relative_over);
       String is_status = bean.getIs_finished();
       // Hidden first, so a recycled row does not keep the overlay of a finished item.
       relativeLayout.setVisibility(View.GONE);
       // This check keeps a null code away from the string switch, which would otherwise throw
       // NullPointerException. The overlay then stays hidden from the reset above.
       if (!TextUtils.isEmpty(is_status)){
           switch (is_status){
               case "1":
                   relativeLayout.setVisibility(View.GONE);
                   break;
               case "0":
                   relativeLayout.setVisibility(View.GONE);
                   break;
               case "3":
                   relativeLayout.setVisibility(View.VISIBLE);
                   break;
           }
       }
    }
}
