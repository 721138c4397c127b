/*
 * A generic list adapter that holds the data list, gets reused row views from
 * ViewHolder.getViewHolder, and leaves binding of each row to the subclass's convert(). The list
 * must not be null, because getCount() calls size() on it directly.
 */
package com.bradano.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class AppAdapter<T> extends BaseAdapter {

	public List<T> mList; // 数据源
	public Context mContext;

	public LayoutInflater mInflater; // 导入布局

	private int layoutId; // 加载的布局文件
	public AppAdapter(List<T> list, Context context, int layoutId) {
		mList = list;
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
	}
	/**
	 * Replaces the held list reference, not its contents, then refreshes the attached view.
	 */
	public void updatalist(List<T> list){
		mList=list;
		notifyDataSetChanged();
	}
	public List<T> getdatalist(){
	    return mList;
    }
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids are not stable when items move.
		return position;
	}

	@Override
	public View getView(int position, View conventView, ViewGroup parent) {
		// Passes the recycled view through so ViewHolder can reuse it instead of inflating
		// layoutId again.
		ViewHolder holder = ViewHolder.getViewHolder(mContext, conventView,
				parent, layoutId, position);
		convert(holder, getItem(position), position);
		return holder.getConventView();
	}

	public abstract void convert(ViewHolder holder, T item, int position);
}
