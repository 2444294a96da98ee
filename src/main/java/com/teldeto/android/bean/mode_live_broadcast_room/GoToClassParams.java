/*
 * Wraps the start-class request: the nested Params holds the plan id and a flag for clearing
 * files.
 */
package com.teldeto.android.bean.mode_live_broadcast_room;

import android.text.TextUtils;

import com.teldeto.android.bean.BaseParams;

/**
 * 上课参数
 */
public class GoToClassParams<T> extends BaseParams {

	public GoToClassParams(Object params) {
		super();
		this.params = params;
	}

	public static class Params {

		/**
		 * No constructor sets this, so it stays false unless the caller assigns it after
		 * construction.
		 */
		public boolean cleanFile;//是否要清除，true为清除
		public String planId;

		public Params(String planId) {
			// A null or empty plan id becomes "".
			this.planId = TextUtils.isEmpty(planId) ? "" : planId;
		}
	}
}
