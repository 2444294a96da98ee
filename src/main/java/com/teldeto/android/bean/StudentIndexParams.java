/*
 * Builds the signed student home-page request. The params JSON is double-MD5 hashed with the
 * inherited time and a fixed salt into key before the full object is serialized.
 */
package com.teldeto.android.bean;

import com.google.gson.Gson;
import com.teldeto.android.util.CommonUtil;

public class StudentIndexParams extends BaseParams {
	
	public static class Params {
		public String condition;
		public String teacherSearch;
		public int uid;
		public String city;
		public int cityId;
		
		/**
		 * Only condition and teacherSearch are set; uid and cityId stay 0 and city stays null
		 * unless assigned later, and default Gson omits null fields from the JSON.
		 */
		public Params(String condition,String teacherSearch) {
			this.condition = condition;
        this.teacherSearch=teacherSearch;
		}
	}

	public StudentIndexParams(Params params) {
		this.params = params;
	}

	public String toJson() {
		Gson gson = new Gson();
		String paramsStr = gson.toJson(params);
        key = CommonUtil.md5(CommonUtil.md5(paramsStr + time + "YOUR_SIGN_SALT"));
		return gson.toJson(this);
	}

	
}
