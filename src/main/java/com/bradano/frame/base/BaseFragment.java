package com.bradano.frame.base;

import android.support.v4.app.Fragment;

/**
 * Fragment 基类，和 BaseActivity 对应。子类在 onCreateView 里自己加载布局并调用 init。
 * 加载对话框由宿主 BaseActivity 显示。
 */
public abstract class BaseFragment extends Fragment {

	public abstract void init();

	/**
	 * 此方法专门用来访问网络数据使用
	 */
	public abstract void loadData();

	// 加载数据显示对话框
	public void onDialogStart() {
		BaseActivity activity = (BaseActivity) getActivity();
		if (activity != null) {
			activity.onDialogStart();
		}
	}

	// 结束数据显示对话框
	public void onDialogEnd() {
		BaseActivity activity = (BaseActivity) getActivity();
		if (activity != null) {
			activity.onDialogEnd();
		}
	}
}
