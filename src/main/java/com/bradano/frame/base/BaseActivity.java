/*
 * A base activity that registers itself with ActivityManager in onCreate and removes itself in
 * onDestroy. Every setContentView variant asks for a window without a title bar before setting
 * content, then runs FinalActivity view injection once the views exist. It provides a lazily
 * created loading dialog, toast and keyboard helpers, and window dimming. On destroy it cancels
 * network requests tagged with the activity's simple class name, dismisses the dialog, and clears
 * Glide's memory cache. Subclasses must implement init() and loadData(), though nothing here calls
 * them.
 */
package com.bradano.frame.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.bradano.frame.R;
import com.bradano.frame.util.MyUtil;
import com.bradano.frame.util.Utils;
import com.bradano.frame.util.permissions.PermissionsManager;
import com.bradano.frame.widget.LoadingDialog;

import net.tsz.afinal.FinalActivity;

public abstract class BaseActivity extends AppCompatActivity {
	public Context context;
	public LoadingDialog loading_dialog = null;

	// true程序正在运行时标记位，如果是在线推送就在关闭程序的时候关闭后台推送
	private boolean isPush = false;

	public abstract void init();

	/**
	 * 此方法专门用来访问网络数据使用
	 */
	public abstract void loadData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read from the launching intent; onDestroy calls destroyPush only when this flag is true.
		isPush = getIntent().getBooleanExtra("isPush", false);
		ActivityManager.getInstance().addActivity(this);
		context = this;
	}

	@Override
	public void setContentView(int layoutResID) {
		// requestWindowFeature must run before content is added, or Android throws, so it comes
		// first in every overload.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(layoutResID);
		// Injection runs after the content is set, because the annotated views must already exist.
		FinalActivity.initInjectedView(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(view, params);
		FinalActivity.initInjectedView(this);
	}
	// 加载数据显示对话框
	public void onDialogStart() {
		// The dialog is created once and reused; later calls show it again only if it is not
		// already visible.
		if (loading_dialog == null) {
			loading_dialog = new LoadingDialog(this);
			loading_dialog.setText(getString(R.string.loading));
			loading_dialog.show();
		} else {
			if (!loading_dialog.isShowing()) {
				loading_dialog.show();
			}
		}
	}

	// 结束数据显示对话框
	public void onDialogEnd() {
		if (loading_dialog != null) {
			loading_dialog.dismiss();
		}
	}

	// 加载数据显示对话框
	public static LoadingDialog loadingDialog(Context context,String msg) {
		LoadingDialog loading_dialog = new LoadingDialog(context);
		loading_dialog.setText(msg);
		return loading_dialog;
	}
	/**
	 * Does nothing when either the context or the message is null.
	 */
	public static void showToast(Context context, String msg) {
		if (context != null) {
			if (msg != null) {
			 Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	public void setContentView(View view) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(view);
		FinalActivity.initInjectedView(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		Utils.Log("Activity-onRequestPermissionsResult() PermissionsManager.notifyPermissionsChange()");
		// Permission results are forwarded to the shared manager instead of being handled per
		// activity.
		PermissionsManager.getInstance().notifyPermissionsChange(permissions,
				grantResults);
	}

	public void closeKeyBoard() {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 如果当前输入法被打开，就将其关闭
		if (getCurrentFocus() != null) {
			im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}
	/**
	 * 背景灰色
	 *
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Sets the whole window's alpha: 1.0 is opaque and 0.5 is half transparent, used to grey
		// the background behind a popup.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only requests added with this activity's simple class name as their tag are cancelled.
		BaseApplication.getInstance().cancelPendingRequests(
				getClass().getSimpleName());
		ActivityManager.getInstance().RemoveActivity(this);
		// Dismissing here keeps the dialog from outliving its window.
		onDialogEnd();
		if (isPush) {
			destroyPush();
		}
		// Glide's clearMemory must run on the main thread, so it is skipped otherwise.
		if (Util.isOnMainThread()) {
			Glide.get(this).clearMemory();
		}
	}

	public void destroyPush() {

	}

	// 重写系统“返回”键 带动画
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes through MyUtil.FinishWithAnim instead of the default back handling; every
		// other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MyUtil.FinishWithAnim(this);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);// 继续执行父类其他点击事件

		}

	}

}
