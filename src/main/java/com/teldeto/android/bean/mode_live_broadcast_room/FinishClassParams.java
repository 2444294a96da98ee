/*
 * Builds the finish-class request: the nested Params pairs the plan id with the logged-in user's
 * id, and the outer constructor stores it in the inherited params field.
 */
package com.teldeto.android.bean.mode_live_broadcast_room;

import android.text.TextUtils;

import com.teldeto.android.UserManager;
import com.teldeto.android.bean.BaseParams;

/**
 * 结束上课参数
 */
public class FinishClassParams<T> extends BaseParams {

	public FinishClassParams(Object params) {
		super();
		this.params = params;
	}

	public static class Params {

		public String planId;
		public String uid;//用户id

		public Params(String planId) {
			this.planId = TextUtils.isEmpty(planId) ? "" : planId;
			// The uid is read from UserManager when Params is built, so it is the login at that
			// moment, not at send time.
			uid = String.valueOf(UserManager.getInstance().getLoginUid());
		}
	}
}
