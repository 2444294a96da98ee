/*
 * Builds the course status request from a plan id and the current login id, and stores the nested
 * Params in the inherited params field.
 */
package com.teldeto.android.bean.mode_live_broadcast_room;

import android.text.TextUtils;

import com.teldeto.android.UserManager;
import com.teldeto.android.bean.BaseParams;

/**
 * 获取状态参数
 */
public class GetCourseStatusParams<T> extends BaseParams {

	public GetCourseStatusParams(Object params) {
		super();
		this.params = params;
	}

	public static class Params {

		public String planId;//课堂id
		public String userId;//用户id

		public Params(String planId) {
			// A null or empty plan id is sent as "" instead of null.
			this.planId = TextUtils.isEmpty(planId) ? "" : planId;
			// The login uid is an int, turned into a string once when Params is built.
			this.userId = String.valueOf(UserManager.getInstance().getLoginUid());
		}
	}
}
