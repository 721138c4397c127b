/*
 * Caches a list row's inflated layout and its child views. getViewHolder inflates a new row when
 * the adapter has none to reuse, and otherwise takes the holder stored in the row's tag.
 */
package com.bradano.frame.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * AppAdapter 的行 ViewHolder：convertView 为空时加载布局，否则复用保存在 tag 里的 holder。
 * 子类通过 findView 按 id 缓存子控件。
 */
public class ViewHolder {

	private final SparseArray<View> mViews; // 按 id 缓存的子控件
	private final View mConvertView; // 行布局

	protected ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mViews = new SparseArray<View>();
		// Inflating against parent without attaching gives the row its parent's layout params,
		// while leaving the adding of the row to the list.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is what lets getViewHolder find this holder again when the row is reused.
		mConvertView.setTag(this);
	}

	public static ViewHolder getViewHolder(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	public View getConventView() {
		return mConvertView;
	}

	/**
	 * 按 id 取子控件，第一次查找后缓存起来
	 */
	protected View findView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}
}
