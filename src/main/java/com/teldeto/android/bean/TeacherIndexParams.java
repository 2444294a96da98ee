/*
 * Builds the signed, paged teacher home-page request. The params JSON is double-MD5 hashed with
 * the inherited time and a fixed salt into key before the whole object is serialized.
 */
package com.teldeto.android.bean;

import com.google.gson.Gson;
import com.teldeto.android.util.CommonUtil;

public class TeacherIndexParams extends BaseParams {
	
	public static class Params {
		public int uid;
        public int page;
        public int length;

		public Params(int uid,int page,int length) {
			this.uid = uid;
            this.page = page;
            this.length = length;
		}
	}

	public TeacherIndexParams(Params params) {
		this.params = params;
	}

	public String toJson() {
		Gson gson = new Gson();
		String paramsStr = gson.toJson(params);
        key = CommonUtil.md5(CommonUtil.md5(paramsStr + time + "YOUR_SIGN_SALT"));
		return gson.toJson(this);
	}

	
}
