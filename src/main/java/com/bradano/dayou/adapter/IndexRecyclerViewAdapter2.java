/*
 * Binds flash-sale rows in the home page's horizontal RecyclerView. Each card is two fifths of the
 * screen wide and shows the name, promotional price, struck-through shop price and thumbnail. Its
 * countdown depends on where the current time falls between the promotion's start and end. Rows
 * are read from mDatas by position, as BaseRecyclerAdapter requires.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.index.Index;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.dayou.widget.TimeTextView;
import com.bradano.frame.base.BaseApplication;
import com.bradano.frame.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

//首页秒杀专区
public class IndexRecyclerViewAdapter2 extends BaseRecyclerAdapter<Index.MiaoshaListBean> {

    public IndexRecyclerViewAdapter2(Context context, List<Index.MiaoshaListBean> data) {
        super(context, R.layout.item_recyclerview_miaosha, data);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, int position) {
        LinearLayout linear = (LinearLayout) holder.getView(R.id.linear_ms);
        ViewGroup.LayoutParams params = linear.getLayoutParams();
        // 2/5 of the screen width, e.g. 1080 * 2 / 5 = 432.
        params.width = BaseApplication.screenWidth * 2 / 5;
        linear.setLayoutParams(params);
        holder.setText(R.id.item_tv_miaosha2, mDatas.get(position).getGoods_name());
        holder.setText(R.id.item_tv_miaosha3, Utils.getMoney(mDatas.get(position).getPromote_price()));
        holder.setText(R.id.item_tv_miaosha4, Utils.getMoney(mDatas.get(position).getShop_price()));
        // Applies strike-through to the shop price so it reads as the old price beside the
        // promotional one.
        Utils.setTextLine((TextView) holder.getView(R.id.item_tv_miaosha4));
        ImageView imageView = (ImageView) holder.getView(R.id.item_img_miaosha);
        // The thumbnail path is relative, so the shop host is prefixed.
        ImageUtil.loadImage("http://shop.example/" + mDatas.get(position).getGoods_thumb(), imageView, false);

        TimeTextView tv_time = (TimeTextView) holder.getView(R.id.item_tv_miaosha1);
        // Appending "000" turns second timestamps into the milliseconds Date expects, e.g.
        // "1500000000" becomes 1500000000000.
        String start_time = mDatas.get(position).getPromote_start_date() + "000";
        String end_time = mDatas.get(position).getPromote_end_date() + "000";
        // With the zeros appended these strings are never empty. A null date becomes "null000",
        // and parseLong then throws into the catch below.
        if (!TextUtils.isEmpty(start_time) && !TextUtils.isEmpty(end_time)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date start_date = new Date(Long.parseLong(start_time));
                Date end_date = new Date(Long.parseLong(end_time));

                long endTime = end_date.getTime();
                long nowTime = System.currentTimeMillis();
                // There are three cases: before start shows a not-started message, past end shows
                // an ended message, and in between starts the countdown to the end time.
                if (start_date.getTime() > System.currentTimeMillis()) {
                    //活动尚未开始
                    tv_time.setText("活动尚未开始");
                } else {
                    if (endTime < nowTime) {
                        //结束
                        tv_time.setText("活动已结束");
                    } else {
                        tv_time.setTimes(end_date.getTime());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
