/*
 * Builds a toast view in code: an icon above a white label, on a rounded black background at 0xCC
 * alpha. The last Toast is kept in a static field, so each new call cancels the one still showing
 * before it shows its own.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 带图标的单条toast（如领取鲜花）：新的一条替换还在显示的一条
 */
public class CustomSingleToast {

	private static Toast mToast;

	/**
	 * @param context
	 * @param name     领取的物品名
	 * @param imgResId 物品图标
	 */
	public static void showToast(Context context, String name, int imgResId) {
		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setGravity(Gravity.CENTER);
		// The padding is 16 dp converted to pixels, for example 32 px at density 2.0, and the
		// corner radius is half of that.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xCC000000);
		bg.setCornerRadius(padding / 2f);
		view.setBackground(bg);
		ImageView img = new ImageView(context);
		img.setImageResource(imgResId);
		view.addView(img);
		TextView tv = new TextView(context);
		tv.setTextColor(Color.WHITE);
		tv.setText("领取成功 " + name + " +1");
		view.addView(tv);

		// This cancel is the only link between calls. Without it, repeated calls would queue up
		// and show one toast after another.
		if (mToast != null) {
			mToast.cancel();
		}
		// The Toast itself is built on the application context, while its content view comes from
		// the caller's context.
		mToast = new Toast(context.getApplicationContext());
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setView(view);
		mToast.show();
	}
}
