/*
 * With a single method, it can be implemented as a lambda.
 */
package com.bradano.dayou.adapter;

import android.view.View;

/**
 * 接口回调监听事件。
 * 第一个参数为被点击的View，第二个为position
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view , int position);
}
