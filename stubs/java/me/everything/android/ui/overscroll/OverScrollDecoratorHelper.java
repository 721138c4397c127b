// 替身：代替 overscroll-decor 库（me.everything.android.ui.overscroll；仓库里只有基于 androidx 的版本，不能用于 support 的 RecyclerView）
// 的 OverScrollDecoratorHelper：给 support 的 RecyclerView 装上横向越界拖动（应用只用 ORIENTATION_HORIZONTAL）。
package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;

public class OverScrollDecoratorHelper {

    public static final int ORIENTATION_HORIZONTAL = 1;

    public static IOverScrollDecor setUpOverScroll(RecyclerView recyclerView, int orientation) {
        return new HorizontalOverScrollDecor(recyclerView);
    }
}
