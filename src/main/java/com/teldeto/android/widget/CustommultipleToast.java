/*
 * Shows a centered short toast built from the my_multiple_toast layout, with "+"-prefixed point
 * and experience lines and, in the four-argument form, a title. Each call inflates a fresh view,
 * stores its children in the static fields, and sets row visibility from which strings are empty.
 * It then shows the view with the caller's context. The one- and two-string forms pass empty
 * strings into the three-string version.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;

/**
 * 包含积分和经验值的toast
 */
public class CustommultipleToast {
	
	private static LinearLayout ll_jy;
	private static LinearLayout ll_jf;
	private static TextView tv_jy;
	private static TextView tv_jf;
	private static RelativeLayout rl_info;
	private static TextView tv_title;
	
	/**
	 * 自定义toast
	 * @param context
	 * @param score
	 * @param experience
	 */
	public static void showToast(Context context, String score, String experience) {
		// Inflated with the application context from AppContext, while the Toast itself is built
		// with the caller's context.
		View view = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.my_multiple_toast, null);
		rl_info = (RelativeLayout) view.findViewById(R.id.rl_info);
		ll_jy = (LinearLayout) view.findViewById(R.id.ll_jy);
		ll_jf = (LinearLayout) view.findViewById(R.id.ll_jf);
		tv_jy = (TextView) view.findViewById(R.id.tv_jy);
		tv_jf = (TextView) view.findViewById(R.id.tv_jf);
		
		// score and experience must be non-null because equals is called on them. Both empty hides
		// the info block; only score empty shows it and hides the point row; otherwise the
		// layout's own visibility stays. E.g. showToast(ctx, "5") shows "+5" experience with no
		// point row.
		if (score.equals("") && experience.equals("")) {
			rl_info.setVisibility(View.GONE);
		} else if (score.equals("")) {
			rl_info.setVisibility(View.VISIBLE);
			ll_jf.setVisibility(View.GONE);
		} 
		
		// Text is set even on hidden rows, so an empty value becomes just "+".
		tv_jy.setText("+" + experience);
		tv_jf.setText("+" + score);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}
	
	public static void showToast(Context context) {
		showToast(context, "", "");
	}
	
	/**
	 * 自定义toast
	 * @param context
	 * @param experience
	 */
	public static void showToast(Context context, String experience) {
		showToast(context, "", experience);
	}
	
	/**
	 * 自定义toast
	 * @param context
	 * @param title
	 * @param score
	 * @param experience
	 */
	public static void showToast(Context context, String title, String score, String experience) {
		View view = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.my_multiple_toast, null);
		rl_info = (RelativeLayout) view.findViewById(R.id.rl_info);
		ll_jy = (LinearLayout) view.findViewById(R.id.ll_jy);
		ll_jf = (LinearLayout) view.findViewById(R.id.ll_jf);
		tv_jy = (TextView) view.findViewById(R.id.tv_jy);
		tv_jf = (TextView) view.findViewById(R.id.tv_jf);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_jf = (TextView) view.findViewById(R.id.tv_jf);
		
		// Only this overload hides the experience row when experience is empty; TextUtils treats
		// null as empty here, but the equals calls below still need non-null strings.
		ll_jy.setVisibility(TextUtils.isEmpty(experience) ? View.GONE : View.VISIBLE);
		
		if (score.equals("") && experience.equals("")) {
			rl_info.setVisibility(View.GONE);
		} else if (score.equals("")) {
			rl_info.setVisibility(View.VISIBLE);
			ll_jf.setVisibility(View.GONE);
		} 
		
		tv_jy.setText("+" + experience);
		tv_jf.setText("+" + score);
		tv_title.setText(title);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}
	
}
