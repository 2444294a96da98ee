/*
 * Builds the signed home-page schedule request. toJson hashes the Params JSON (uid and planId)
 * with time and a fixed salt into key, then serializes the whole object including that key.
 */
package com.teldeto.android.bean;

import com.google.gson.Gson;
import com.teldeto.android.util.CommonUtil;

/**
 * Description: [主页排课参数]
 */
public class ClassScheduleInfoParams extends BaseParams {

	public ClassScheduleInfoParams(Params params) {
		this.params = params;
	}

	public String toJson() {
		final Gson gson = new Gson();
		key = CommonUtil.md5(CommonUtil.md5(gson.toJson(params) + time + "YOUR_SIGN_SALT"));
		return gson.toJson(this);
	}

	public static class Params {
		public int uid;
		public String planId;

		public Params(int uid, String planId) {
			this.uid = uid;
			this.planId = planId;
		}
	}
}
