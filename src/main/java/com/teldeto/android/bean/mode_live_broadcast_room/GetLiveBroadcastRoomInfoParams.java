/*
 * Wraps the room info request, whose nested Params holds only the plan id and is kept in the
 * inherited params field.
 */
package com.teldeto.android.bean.mode_live_broadcast_room;

import android.text.TextUtils;

import com.teldeto.android.bean.BaseParams;

/**
 * 获取课堂信息
 * 课表相关的一些信息
 */
public class GetLiveBroadcastRoomInfoParams<T> extends BaseParams {

	public GetLiveBroadcastRoomInfoParams(Object params) {
		super();
		this.params = params;
	}

	public static class Params {

		public String planId;//课堂id

		public Params(String planId) {
			// A null or empty argument is stored as "", so planId is never null.
			this.planId = TextUtils.isEmpty(planId) ? "" : planId;
		}
	}
}
