/*
 * Base RecyclerView adapter that inflates one layout for every row and leaves binding to a
 * subclass's convert(holder, position), which reads mDatas itself. Clicks work through a tag.
 * onCreateViewHolder makes the adapter the click listener of each row, and onBindViewHolder stores
 * the bound position as a string tag. onClick parses that tag back and hands it to the registered
 * listener.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> implements View.OnClickListener {
    public List<T> mDatas;//每个条目的内容
    public Context context;
    private int layout;//条目布局
    /**
     * Optional; when it is null, row clicks are ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(Context context, int layout, List<T> data) {
        this.context = context;
        this.layout = layout;
        mDatas = data;
    }

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //填充ViewHolder布局
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        // 将创建的View注册点击事件
        view.setOnClickListener(this);
        // The row view is wrapped so that later lookups by id go through BaseRecyclerHolder.
        return new BaseRecyclerHolder(view);
    }

    /**
     * The tag is rewritten on every bind, so a recycled view reports its current position rather
     * than the one it was created for.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
        // 处理数据
        convert(holder, position);
        // 对View进行数据绑定，目的是为了在点击事件中获取TAG
        holder.itemView.setTag(position + "");
    }

    @Override
    public int getItemCount() {
        // mDatas must not be null, or size() throws.
        return mDatas.size();
    }

    public abstract void convert(BaseRecyclerHolder holder, int position);

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the position as of the last bind, e.g. "4" becomes 4.
            int position = Integer.parseInt((String) v.getTag());
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    /**
     * This swaps the list reference without notifying the RecyclerView; the caller must trigger a
     * refresh.
     */
    public void setmDatas(List<T> mDatas) {
        this.mDatas = mDatas;
    }
}
