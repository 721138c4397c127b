/*
 * Lists payment methods, each with a fixed icon chosen by its row position. The one row whose
 * position equals currentItem shows the selected mark, and every other row shows the unselected
 * one. setCurrentItem only stores the index and does not redraw rows already bound.
 */
package com.bradano.dayou.adapter;

import android.content.Context;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.PayList;

import java.util.List;

public class PayItemAdapter extends CommonAdapter<PayList> {

    /**
     * Icons are indexed by row position, not by the pay item, so the list order must match this
     * icon order. At most five rows fit, and a sixth position throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] icons = {R.mipmap.icon_alipay, R.mipmap.icon_wechat, R.mipmap.icon_pay2,
            R.mipmap.icon_bank_card, R.mipmap.icon_money_package};
    private int currentItem = 0;

    public PayItemAdapter(Context context, List<PayList> datas) {
        super(context, datas, R.layout.adapter_payitem);
    }

    @Override
    public void convert(BaseViewHolder holder, PayList bean, int position) {
        holder.setText(R.id.tv_pay_way, bean.getPay_name());

        holder.setImageResource(R.id.ic_pay_icon, icons[position]);
        if(currentItem == position){
            holder.setImageResource(R.id.iv_choose,R.mipmap.icon_select);
        }else{
            holder.setImageResource(R.id.iv_choose,R.mipmap.icon_no_select);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }
}
