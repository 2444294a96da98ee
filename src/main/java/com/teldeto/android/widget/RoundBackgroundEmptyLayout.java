/*
 * Gives EmptyLayout its view by inflating the rounded error layout with no parent; every
 * getLayoutId call inflates a new view.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.teldeto.android.R;

/***
 * 圆角背景
 * */
public class RoundBackgroundEmptyLayout extends EmptyLayout {

	public RoundBackgroundEmptyLayout(Context context) {
		super(context);
	}

	public RoundBackgroundEmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View getLayoutId() {
		return View.inflate(context, R.layout.view_round_error_layout, null);
	}
}
