/*
 * Builds the signed schedule request. Params holds uid, identity and a paging window (index,
 * length), all as strings, and toJson signs their JSON with time and a fixed salt into key before
 * serializing the whole object.
 */
package com.teldeto.android.bean;

import com.google.gson.Gson;
import com.teldeto.android.util.CommonUtil;

/**
 * Description: [排课参数]
 */
public class ClassScheduleParams extends BaseParams {

	public ClassScheduleParams(Params params) {
		this.params = params;
	}

	public String toJson() {
		final Gson gson = new Gson();
		key = CommonUtil.md5(CommonUtil.md5(gson.toJson(params) + time + "YOUR_SIGN_SALT"));
		return gson.toJson(this);
	}

	public static class Params {
		public String uid;
		public String identity;
		public String index;
		public String length;

		public Params(String uid, String identity, String index, String length) {
			this.uid = uid;
			this.identity = identity;
			this.index = index;
			this.length = length;
		}
	}
}
