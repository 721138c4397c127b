/*
 * Fills one contact list row per ContentUs entry with company, person, phone and address.
 */
package com.bradano.dayou.adapter;

import android.content.Context;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.personalcenter.ContentUs;

import java.util.List;

public class ContentUsAdapter extends CommonAdapter<ContentUs> {
    public ContentUsAdapter(Context context, List<ContentUs> datas) {
        super(context, datas, R.layout.item_content_listview);
    }

    @Override
    public void convert(BaseViewHolder holder, ContentUs contentUs, int position) {
        holder.setText(R.id.tv_title,contentUs.getCompany());
        holder.setText(R.id.tv_name,contentUs.getPerson());
        holder.setText(R.id.tv_phone,contentUs.getPhone());
        // Province, city, district and street are joined directly, with no separators.
        holder.setText(R.id.tv_address,contentUs.getProvince_name()+contentUs.getCity_name()+contentUs.getDistrict_name()+contentUs.getAddress());
    }
}
