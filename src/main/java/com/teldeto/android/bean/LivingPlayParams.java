/*
 * Builds the signed live-course request. Params carries city, cityId, condition, uid and a living
 * value as strings, and toJson signs their JSON with time and a fixed salt into key before
 * serializing the whole object.
 */
package com.teldeto.android.bean;

import com.google.gson.Gson;
import com.teldeto.android.util.CommonUtil;

/**
 * Description: [直播课程参数]
 */
public class LivingPlayParams extends BaseParams {

	public LivingPlayParams(Params params) {
		this.params = params;
	}

	public String toJson() {
		final Gson gson = new Gson();
		key = CommonUtil.md5(CommonUtil.md5(gson.toJson(params) + time + "YOUR_SIGN_SALT"));
		return gson.toJson(this);
	}

	public static class Params {
		public String city;
		public String cityId;
		public String condition;
		public String uid;
		public String living;

		public Params(String city,String cityId,String condition,String uid,String living) {

			this.city = city;
			this.cityId = cityId;
			this.condition=condition;
			this.uid=uid;
			this.living=living;

		}
	}
}
