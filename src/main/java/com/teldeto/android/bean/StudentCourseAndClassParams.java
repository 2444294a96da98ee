/*
 * Builds a signed, paged request for a student's courses and classes. toJson signs the Params JSON
 * with the inherited time and a fixed salt by double MD5, stores it in key, then serializes
 * everything.
 */
package com.teldeto.android.bean;

import com.google.gson.Gson;
import com.teldeto.android.util.CommonUtil;

public class StudentCourseAndClassParams extends BaseParams {

	
	public static class Params {
		public String uid;
		public String stuId;
		public int page;
		public int length;
		
		/**
		 * page and length are passed through as given; nothing here checks their range.
		 */
		public Params(String uid,String stuId, int page, int length) {
			this.uid = uid;
			this.stuId = stuId;
		    this.page = page;
		    this.length = length;
		}

	}
	
	public StudentCourseAndClassParams(Params params) {
		this.params = params;
	}
	
	public String toJson() {
		Gson gson = new Gson();
		String paramsStr = gson.toJson(params);
		key = CommonUtil.md5(CommonUtil.md5(paramsStr + time + "YOUR_SIGN_SALT"));
		return gson.toJson(this);
	}
}
