/*
 * Builds the signed region request. toJson signs the Params JSON with time and a fixed salt into
 * key before it serializes the whole object.
 */
package com.teldeto.android.bean;

import com.google.gson.Gson;
import com.teldeto.android.util.CommonUtil;

/**
 * Description: [区域参数]
 */
public class AreaParams extends BaseParams {

	public AreaParams(Params params) {
		this.params = params;
	}

	public String toJson() {
		final Gson gson = new Gson();
		key = CommonUtil.md5(CommonUtil.md5(gson.toJson(params) + time + "YOUR_SIGN_SALT"));
		return gson.toJson(this);
	}


	public static class Params {
		/**
		 * Defaults to "0" and is sent as is unless a caller overwrites it, since Params has no
		 * constructor that takes it.
		 */
		public String addressList = "0";
	}
}
