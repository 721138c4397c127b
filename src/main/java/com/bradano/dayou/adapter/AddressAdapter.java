/*
 * Fills one address list row per consignee with name, phone and full address. An icon marks
 * whether that address is the default.
 */
package com.bradano.dayou.adapter;

import android.content.Context;

import com.bradano.dayou.R;
import com.bradano.dayou.model.personalcenter.AddressList;

import java.util.List;

public class AddressAdapter extends CommonAdapter<AddressList.ConsigneeListBean> {

    public AddressAdapter(Context context, List<AddressList.ConsigneeListBean> data) {
        super(context, data, R.layout.item_address_listview);
    }

    @Override
    public void convert(BaseViewHolder holder, AddressList.ConsigneeListBean bean, int position) {
        holder.setText(R.id.tv_name, bean.getConsignee());
        holder.setText(R.id.tv_phone, bean.getMobile());
        // Province, city, district and street are joined with no separator between them.
        holder.setText(R.id.address, bean.getProvince_name() + bean.getCity_name() + bean.getDistrict_name() + bean.getAddress());
        // Only 0 counts as not default; any other value shows the selected icon.
        if (bean.getDefault_address() == 0) {
            holder.setImageResource(R.id.img_address, R.mipmap.icon_no_select);
        } else {
            holder.setImageResource(R.id.img_address, R.mipmap.icon_select);
        }
    }
}
