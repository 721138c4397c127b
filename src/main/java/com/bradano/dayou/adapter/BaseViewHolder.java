/*
 * Row holder for CommonAdapter that adds a typed child-view lookup and two setters built on it;
 * both setters go through getView, which goes through the inherited findView.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.frame.adapter.ViewHolder;

/**
 * CommonAdapter 的行 ViewHolder：按 id 缓存子控件（见框架的 ViewHolder），并提供设置文字、图片的快捷方法
 */
public class BaseViewHolder extends ViewHolder {

    public BaseViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }

    /**
     * 按 id 取子控件，返回值不用强转
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // The cast is unchecked and erased, so a wrong type only shows up where the result is
        // assigned, for example as a ClassCastException in setText when the id belongs to an
        // ImageView.
        return (V) findView(viewId);
    }

    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
    }
}
