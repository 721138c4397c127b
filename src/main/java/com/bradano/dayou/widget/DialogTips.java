/*
 * Builds a Dialog and shows it at once, in one of three forms. The first is a registration-success
 * panel whose buttons navigate to other screens. The second is the same panel with its buttons
 * hidden and bid-success text. The third is a title/message confirm box whose two buttons call
 * optional OnClickYes/OnClickNo callbacks and then dismiss. Each constructor calls
 * createBaseDialog before looking up views, because the lookups go through the dialog's content
 * view. The Context must be an Activity, since sizing casts it to get the window manager and the
 * navigation buttons finish it.
 */
package com.bradano.dayou.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.ui.MainActivity;
import com.bradano.dayou.ui.PersonIofoActivity;
import com.bradano.frame.base.ActivityManager;

public class DialogTips {
	public static String TYPE_PHONE = "phone";
	public static String TYPE_EMAIL = "email";
	public static String TYPE_TEXT = "text";
	private Context ctx;
	private String msg;
	private String content;
	private Dialog dialog;
	private LinearLayout linear_button;
	private OnClickYes onClickYes;
	private View view_line;
	private TextView tv_title;
	private String type;
	TextView tv_content;
	TextView tv_tilte,tv_enter,tv_cancel;
	public Dialog getDialog() {
		return dialog;
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	public DialogTips(Context context) {
		this.ctx = context;
		createBaseDialog(R.layout.activity_register_successd);
		initView();
		setRegisterSuccess();

	}


	/**
	 * The boolean is not read; this overload only selects the bid-success form of the success
	 * panel.
	 */
	public DialogTips(Context context, boolean is) {
		this.ctx = context;
		createBaseDialog(R.layout.activity_register_successd);
		initView();
		setRegisterSuccess();
		view_line.setVisibility(View.GONE);
		linear_button.setVisibility(View.GONE);
		tv_title.setText("出价成功");
		tv_content.setText("如果竞拍成功，平台会通知您付款");


	}

	/**
	 * The confirm form binds its buttons here directly. The success-panel fields stay null in this
	 * form, and setTitle does nothing because only initView fills tv_title.
	 */
	public DialogTips(Context context, String title, String msg, OnClickYes callDialogYes, OnClickNo callDialogNo) {
		this.ctx = context;
		createBaseDialog(R.layout.dialog_fill);
		initFill();
		tv_tilte.setText(title);
		tv_content.setText(msg);
		tv_enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (callDialogYes != null) {
					callDialogYes.onClickYes();
				}

				// The callback runs before dismissal, so it runs while the dialog is still
				// showing.
				dissDaiog();
			}
		});

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (callDialogNo != null) {
					callDialogNo.onClickNo();
				}

				dissDaiog();

			}
		});

	}

	private void setFillListener() {

	}

	private void initFill() {
		tv_tilte = dialog.findViewById(R.id.tv_tilte);
		tv_content = dialog.findViewById(R.id.tv_content);
		tv_enter = dialog.findViewById(R.id.tv_enter);
		tv_cancel = dialog.findViewById(R.id.tv_cancel);

	}

	public void setTitle(String title) {
		if (tv_title != null)
			tv_title.setText(title);
	}

	private void createBaseDialog(int layout) {
		dialog = new Dialog(ctx, R.style.dialogOptions);
		// Because setCancelable(false) runs after this line, the platform Dialog ignores both back
		// presses and outside touches; the dialog closes only through dissDaiog.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(false);
		dialog.setContentView(layout);
		WindowManager windowManager = ((Activity) ctx).getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// Width is 80% of the display width, and height is 90% of that width, rounded down to a
		// multiple of 90 pixels: on a 1080-pixel display the width is 864, 864/100 = 8, and the
		// height is 720.
		int width = (int) (display.getWidth() * 0.8);
		params.width = width;
		params.height = (width / 100)*90;
		dialog.getWindow().setAttributes(params);
		dialog.show();
	}

	private void initView() {
		iv_delete = dialog.findViewById(R.id.iv_delete);
		tv_first_pager = dialog.findViewById(R.id.tv_first_pager);
		tv_perfect_msg = dialog.findViewById(R.id.tv_perfect_msg);
		view_line = dialog.findViewById(R.id.view_line);
		linear_button = dialog.findViewById(R.id.linear_button);
		tv_title = dialog.findViewById(R.id.tv_title);
		tv_content = dialog.findViewById(R.id.tv_content);
	}

	//注册成功调用
	ImageView iv_delete;
	TextView tv_first_pager;
	TextView tv_perfect_msg;

	private void setRegisterSuccess() {
		// Needs initView to have run first; all three views share onClickListener, which tells
		// them apart by id.
		iv_delete.setOnClickListener(onClickListener);
		tv_first_pager.setOnClickListener(onClickListener);
		tv_perfect_msg.setOnClickListener(onClickListener);
	}

	int count = 10;

	private void setListener() {
	}

	public interface OnClickEnter {
		public void onClickYes(String content);
	}


	public interface OnClickYes {
		public void onClickYes();
	}

	public interface OnClickNo {
		public void onClickNo();
	}

	/**
	 * The null check covers a dialog that was replaced through setDialog(null).
	 */
	public void dissDaiog() {
		if (null != dialog) {
			dialog.dismiss();
		}
	}
	View.OnClickListener onClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// 每个按钮都会关掉宿主，先关掉对话框
			dissDaiog();
			switch (view.getId()) {
				case R.id.iv_delete:
				case R.id.tv_first_pager:
					// The close icon and the first-page button share this branch:
					// finishAllActivity runs before startActivity, and ctx is still used
					// afterwards to open MainActivity.
					ActivityManager.getInstance().finishAllActivity();
					Intent intent = new Intent(ctx, MainActivity.class);
					ctx.startActivity(intent);
					break;
				case R.id.tv_perfect_msg:
					ctx.startActivity(new Intent(ctx,PersonIofoActivity.class));
					((Activity)ctx).finish();
					break;
			}

		}
	};
}
