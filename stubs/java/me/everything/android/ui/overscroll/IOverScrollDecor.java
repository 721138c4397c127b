// 替身：代替 overscroll-decor 库（me.everything.android.ui.overscroll；仓库里只有基于 androidx 的版本，不能用于 support 的 RecyclerView）
// 的 IOverScrollDecor：一个越界拖动装饰器，应用只设置它的两个监听。
package me.everything.android.ui.overscroll;

public interface IOverScrollDecor {

    void setOverScrollStateListener(IOverScrollStateListener listener);

    void setOverScrollUpdateListener(IOverScrollUpdateListener listener);
}
