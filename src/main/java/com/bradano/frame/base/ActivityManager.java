/*
 * Holds one app-wide stack of open activities, created lazily in getInstance. Screens can be
 * closed by simple class name or all at once.
 */
package com.bradano.frame.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

/**
 * 已打开界面的栈。BaseActivity 在 onCreate 里加入，在 onDestroy 里移除。
 */
public class ActivityManager {

	private static ActivityManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private ActivityManager() {
	}

	public static ActivityManager getInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	/**
	 * 添加界面到栈
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 从栈中移除界面（不关闭）
	 */
	public void RemoveActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * 关闭并移除类名（getSimpleName）相同的界面
	 */
	public void removeForName(String simpleName) {
		Iterator<Activity> iterator = activityStack.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			if (activity.getClass().getSimpleName().equals(simpleName)) {
				// Removing through the iterator avoids a ConcurrentModificationException while the
				// stack is being walked.
				iterator.remove();
				activity.finish();
			}
		}
	}

	/**
	 * 关闭所有界面
	 */
	public void finishAllActivity() {
		// The loop walks a copy, so changes to the stack during finishing cannot disturb it; the
		// stack is emptied afterwards either way.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}

	/**
	 * 退出：关闭所有界面，不结束进程（调用后会再打开 MainActivity）
	 */
	public void exit() {
		finishAllActivity();
	}
}
