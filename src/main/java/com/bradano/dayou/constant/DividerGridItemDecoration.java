/*
 * Reads the theme's listDivider drawable once at construction, then for every visible child
 * reserves room on its right and bottom edges and draws the drawable there. getItemOffsets and
 * onDraw use the same dividerWidth and dividerHeight, so the drawn lines fill exactly the space
 * reserved; if the theme has no divider, nothing is reserved and nothing is drawn.
 */
package com.bradano.dayou.constant;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 的分割线：每个子项的右边和下边画系统的 listDivider
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        // The TypedArray must be recycled after reading, so the drawable is taken out first and
        // kept in mDivider.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // 下边的横线
            int left = child.getLeft() - params.leftMargin;
            // Adding dividerWidth stretches the bottom line under the vertical line as well, so
            // the corner where they meet is filled; with child right 200, right margin 0 and width
            // 1, the line ends at 201.
            int right = child.getRight() + params.rightMargin + dividerWidth();
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + dividerHeight());
            mDivider.draw(c);
            // 右边的竖线
            top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            left = child.getRight() + params.rightMargin;
            mDivider.setBounds(left, top, left + dividerWidth(), bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, 0, dividerWidth(), dividerHeight());
    }

    // 分割线没有固有尺寸时按 1px 算
    private int dividerWidth() {
        return Math.max(1, mDivider.getIntrinsicWidth());
    }

    private int dividerHeight() {
        return Math.max(1, mDivider.getIntrinsicHeight());
    }
}
