/*
 * Hands the span count and orientation straight to StaggeredGridLayoutManager and changes no
 * behaviour.
 */
package com.bradano.dayou.widget;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 首页秒杀横向列表的布局管理器（一行，横向滚动），高度随内容，竖向滚动交给外层的 ScrollView
 */
public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public MyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
