/*
 * Binds each group list entry to a row. Its title and image are shown, along with a status text
 * and an ended overlay chosen from the is_finished code. The row also shows the buyer count with a
 * "人" suffix, a progress bar and percentage from buy_lv, a countdown built from end_time, and the
 * summed fee formatted as money.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.raise.GroupList;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.dayou.utils.Utils;

import java.util.List;

public class RaiseAdapter extends CommonAdapter<GroupList.GroupListBean> {
    public RaiseAdapter(Context context, List<GroupList.GroupListBean> data) {
        super(context, data, R.layout.item_raise_listview);
    }

    @Override
    public void convert(BaseViewHolder holder, GroupList.GroupListBean bean, int position) {
        holder.setText(R.id.tv_name, bean.getSpecial());
        RelativeLayout relative_over = holder.getView(R.id.relative_over);
        ImageView image  = holder.getView(R.id.iv_goods_image);
        ImageUtil.loadImage(bean.getSpecial_img(),image,false,relative_over);
        String is_status = bean.getIs_finished();
        // Hidden first, so a recycled row does not keep the overlay of a finished item.
        relative_over.setVisibility(View.GONE);
        // Only the codes "1", "0" and "3" are handled. Any other code leaves the overlay hidden
        // and the status text unchanged. A null code makes the string switch throw
        // NullPointerException.
        switch (is_status){
            case "1":
                holder.setText(R.id.tv_status,"未开始");
                relative_over.setVisibility(View.GONE);
                break;
            case "0":
                relative_over.setVisibility(View.GONE);
                holder.setText(R.id.tv_status,"进行中");
                break;
            case "3":
                relative_over.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_status,"已结束");
                break;
        }
        holder.setText(R.id.tv_count,bean.getBuy_number()+"人");
        ProgressBar progressBar = holder.getView(R.id.progressbar);
        // A null or empty buy_lv skips both the bar and the percentage label, leaving those views
        // as they were.
        if(!TextUtils.isEmpty(bean.getBuy_lv())){
            String buy_lv = bean.getBuy_lv().replaceAll("%","");
            // Any percent sign is stripped before parsing. Values of 100 or more are clamped to
            // 100, and others are truncated toward zero. For example, "150%" gives 100 and "37.8%"
            // gives 37, while the label shows the stripped text plus "%".
            if (Double.parseDouble(buy_lv) >= 100){
                progressBar.setProgress(100);
            }else{
                progressBar.setProgress((int) Double.parseDouble(buy_lv));
            }
            holder.setText(R.id.tv_rotio,buy_lv+"%");
        }
        holder.setText(R.id.tv_end_time, Utils.getDateCountdrow(bean.getEnd_time()));
        holder.setText(R.id.tv_cur_price,Utils.getMoney(bean.getSum_total_fee()));
    }
}
