// 替身：代替 SwipeMenuListView 库（com.baoyz.swipemenulistview，仓库里取不到）的 SwipeMenuCreator。
// 每建一行时调用 create(menu)，由应用往菜单里加菜单项。
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
