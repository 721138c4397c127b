/*
 * Builds a loading dialog in code: a rounded, translucent black panel with a spinner followed by
 * one line of white text. It has no title and is not dismissed by a touch outside it, and setText
 * changes the line.
 */
package com.bradano.frame.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 网络请求时显示的加载对话框（布局在代码里创建）
 */
public class LoadingDialog extends Dialog {

	private TextView tv_text;

	public LoadingDialog(Context context) {
		super(context);
		// The window feature is requested before setContentView, which the platform requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);

		int padding = dp2px(context, 16);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		GradientDrawable background = new GradientDrawable();
		// An alpha of 0xCC is about 80% opaque black.
		background.setColor(0xCC000000);
		background.setCornerRadius(dp2px(context, 8));
		layout.setBackground(background);

		ProgressBar progressBar = new ProgressBar(context);
		layout.addView(progressBar, new LinearLayout.LayoutParams(dp2px(context, 32), dp2px(context, 32)));

		tv_text = new TextView(context);
		tv_text.setTextColor(Color.WHITE);
		tv_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Half the padding, 8dp, separates the spinner from the text.
		textParams.leftMargin = padding / 2;
		layout.addView(tv_text, textParams);

		setContentView(layout);
		// A transparent window background leaves only the rounded panel visible instead of the
		// default dialog frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * 设置提示文字
	 */
	public void setText(String text) {
		tv_text.setText(text);
	}

	private static int dp2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 8dp at density 1.3125 is 10.5,
		// which becomes 11 rather than 10.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
