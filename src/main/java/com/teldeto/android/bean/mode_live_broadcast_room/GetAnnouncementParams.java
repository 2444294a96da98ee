/*
 * Wraps the announcement lookup request, whose nested Params carries the plan id under the field
 * name fkPlan.
 */
package com.teldeto.android.bean.mode_live_broadcast_room;

import android.text.TextUtils;

import com.teldeto.android.bean.BaseParams;

/**
 * 获取课堂公告信息参数
 */
public class GetAnnouncementParams<T> extends BaseParams {

	public GetAnnouncementParams(Object params) {
		super();
		this.params = params;
	}

	public static class Params {

		public String fkPlan;

		public Params(String planId) {
			// A null or empty plan id becomes "", so fkPlan is never null.
			this.fkPlan = TextUtils.isEmpty(planId) ? "" : planId;
		}
	}
}
