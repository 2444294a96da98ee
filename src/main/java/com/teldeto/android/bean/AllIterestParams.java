/*
 * Builds the signed JSON body for the interest-tag request. toJson hashes the serialized Params
 * together with the inherited time and a fixed salt, stores the digest in key, and then serializes
 * the whole object.
 */
package com.teldeto.android.bean;

import com.google.gson.Gson;
import com.teldeto.android.util.CommonUtil;

/**
 * Description: [爱好标签参数]
 */
public class AllIterestParams extends BaseParams {

	public AllIterestParams() {}

	public AllIterestParams(Params params) {
		this.params = params;
	}

	public String toJson() {
		final Gson gson = new Gson();
		key = CommonUtil.md5(CommonUtil.md5(gson.toJson(params) + time + "YOUR_SIGN_SALT"));
		return gson.toJson(this);
	}

	public static class Params {
		public String all;

		public Params() {
		}

		public Params(String all) {
			this.all = all;
		}
	}


}
