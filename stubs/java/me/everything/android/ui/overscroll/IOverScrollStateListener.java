// 替身：代替 overscroll-decor 库（me.everything.android.ui.overscroll；仓库里只有基于 androidx 的版本，不能用于 support 的 RecyclerView）
// 的 IOverScrollStateListener：状态（见 IOverScrollState）每次变化时回调。
package me.everything.android.ui.overscroll;

public interface IOverScrollStateListener {

    void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState);
}
