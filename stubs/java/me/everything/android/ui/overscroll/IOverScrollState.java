// 替身：代替 overscroll-decor 库（me.everything.android.ui.overscroll；仓库里只有基于 androidx 的版本，不能用于 support 的 RecyclerView）
// 的状态常量。应用（IndexFragment）用到 STATE_DRAG_END_SIDE（在末端一侧拖动）和 STATE_BOUNCE_BACK（松手回弹）。
package me.everything.android.ui.overscroll;

public interface IOverScrollState {

    /** 没有越界 */
    int STATE_IDLE = 0;
    /** 在起始一侧（左边）越界拖动，位移为正 */
    int STATE_DRAG_START_SIDE = 1;
    /** 在末端一侧（右边）越界拖动，位移为负 */
    int STATE_DRAG_END_SIDE = 2;
    /** 松手后回弹到 0 */
    int STATE_BOUNCE_BACK = 3;
}
