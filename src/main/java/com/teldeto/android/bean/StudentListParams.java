/*
 * Builds a signed, paged request for the students of one course class. The params JSON is
 * double-MD5 hashed with the inherited time and a fixed salt into key, then the whole object is
 * serialized.
 */
package com.teldeto.android.bean;

import com.google.gson.Gson;
import com.teldeto.android.util.CommonUtil;

public class StudentListParams extends BaseParams {

	
	public static class Params {
		public String uid;
		public String courseId;
		public String classId;
		public int page;
		public int length;
		
		/**
		 * Arguments arrive in the order uid, courseId, classId, page, length; swapping the three
		 * strings would go unnoticed by the compiler.
		 */
		public Params(String uid,String courseId,String classId, int page, int length) {
			this.uid = uid;
			this.courseId = courseId;
		    this.classId = classId;
		    this.page = page;
		    this.length = length;
		}

	}
	
	public StudentListParams(Params params) {
		this.params = params;
	}
	
	public String toJson() {
		Gson gson = new Gson();
		String paramsStr = gson.toJson(params);
		key = CommonUtil.md5(CommonUtil.md5(paramsStr + time + "YOUR_SIGN_SALT"));
		return gson.toJson(this);
	}
	
}
