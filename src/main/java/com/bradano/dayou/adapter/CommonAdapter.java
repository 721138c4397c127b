/*
 * List adapter for rows of a single layout: getView builds or reuses a BaseViewHolder for each row
 * and passes it, with that row's item, to the subclass's convert.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bradano.frame.adapter.AppAdapter;
import com.bradano.frame.adapter.ViewHolder;

import java.util.List;

/**
 * 单一行布局的列表适配器，子类在 convert 里绑定每一行。
 * 保存的是传入的 list 本身，调用方往 list 里 addAll 后 notifyDataSetChanged 即可
 */
public abstract class CommonAdapter<T> extends AppAdapter<T> {

    // AppAdapter 的 layoutId 是私有的，这里再存一份，用来生成 BaseViewHolder
    private int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        super(datas, context, layoutId);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 每一行的 holder 都是 BaseViewHolder，保存在行布局的 tag 里
        BaseViewHolder holder;
        // A fresh row builds its own holder, while a recycled row must carry its BaseViewHolder in
        // the tag, or the cast below throws ClassCastException.
        if (convertView == null) {
            holder = new BaseViewHolder(mContext, parent, layoutId);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return holder.getConventView();
    }

    @Override
    public void convert(ViewHolder holder, T item, int position) {
        // The cast makes this call resolve to the abstract overload rather than back to this
        // method; the holders that getView passes are always BaseViewHolder.
        convert((BaseViewHolder) holder, item, position);
    }

    public abstract void convert(BaseViewHolder holder, T item, int position);
}
