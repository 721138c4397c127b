/*
 * Shows points-mall items in a grid. Each cell gets a square logo one third of the screen width,
 * the item's type name, the points it needs with a "分" suffix, and its bonus image. Tapping the
 * exchange view opens PointsMallDetailActivity with the whole bean under the "data" extra.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.personalcenter.PointsMall;
import com.bradano.dayou.model.personalcenter.PointsMallModel;
import com.bradano.dayou.ui.PointsMallDetailActivity;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.frame.base.BaseApplication;

import java.util.List;

public class PointsMallAdapter extends CommonAdapter<PointsMall.ListBean> {
    PointsMallModel pointsMallModel;
    public PointsMallAdapter(Context context, List<PointsMall.ListBean> datas, PointsMallModel pointsMallModel) {
        super(context, datas, R.layout.item_conpon_gridview);
        this.pointsMallModel = pointsMallModel;
    }

    @Override
    public void convert(BaseViewHolder holder, PointsMall.ListBean bean, int position) {

        ImageView view = holder.getView(R.id.iv_logo);
        // The cast requires the logo's layout params to be LinearLayout.LayoutParams. The same
        // params object is resized in place and set back, so the view lays out again at the new
        // size.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = BaseApplication.screenWidth / 3;
        layoutParams.height = BaseApplication.screenWidth / 3;
        view.setLayoutParams(layoutParams);


        holder.setText(R.id.tv_title, bean.getType_name());
        holder.setText(R.id.tv_need_point, bean.getIntegral() + "分");
        ImageUtil.loadImage(bean.getBonus_img(), holder.getView(R.id.iv_logo), false);

        // A new listener is set on each bind and captures this row's bean, so a recycled cell
        // opens the item it now shows.
        holder.getView(R.id.tv_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PointsMallDetailActivity.class);
                // The bean is passed whole, so its type must be Serializable or Parcelable for
                // this putExtra overload.
                intent.putExtra("data", bean);
                mContext.startActivity(intent);
            }
        });
    }
}
