/*
 * Builds the signed home-page request for a city. toJson hashes the JSON of city and cityId with
 * time and a fixed salt into key, then serializes the whole object.
 */
package com.teldeto.android.bean;

import com.google.gson.Gson;
import com.teldeto.android.util.CommonUtil;

/**
 * Description: [首页参数]
 */
public class HomeParams extends BaseParams {


	public HomeParams(Params params) {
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


		public Params(String city,String cityId) {

			this.city = city;
			this.cityId = cityId;

		}
	}
}
