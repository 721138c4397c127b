/*
 * ViewHolder that keeps its row view and looks children up by id on request. setText casts the
 * found view to TextView.
 */
package com.bradano.dayou.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseRecyclerHolder extends RecyclerView.ViewHolder {
    /**
     * Same object as itemView; it is kept so getView can search it.
     */
    private View view;

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
        view = itemView;
    }

    /**
     * 通过ID获取View
     * @param id
     * @return
     */
    public View getView(int id) {
        // Each call searches the tree again; no lookups are cached.
        return view.findViewById(id);
    }

    /**
     * 通过ID设置文字
     * @param id
     * @param msg
     */
    public void setText(int id, String msg) {
        ((TextView) getView(id)).setText(msg);
    }

}
