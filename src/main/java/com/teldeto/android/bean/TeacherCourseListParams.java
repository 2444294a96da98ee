/*
 * Builds signed course-list and teacher-list requests. Either nested payload can be passed through
 * the type variable. MakeJsonParams stamps the current time, double-MD5 signs the params JSON with
 * it and a fixed salt into key, and adds the login user's token. It then serializes the whole
 * object.
 */
package com.teldeto.android.bean;

import com.google.gson.Gson;
import com.teldeto.android.AppContext;
import com.teldeto.android.util.CommonUtil;

public class TeacherCourseListParams<Params> extends BaseParams{
	
	public static class CourseListParams {
		
		public int cityId;
		public String city;
		public int gradeId;
		public int subjectId;
		public String sort;
		public String keywords;
		public String org;
		public int page;
		public int length;
		
		/**
		 * Paging constructor: the grade, subject, city, sort and keywords filters stay 0 or null.
		 */
		public CourseListParams(int page,int length,String org) {
			this.page = page;
			this.length = length;
			this.org = org;
		}
		
		/**
		 * Filter constructor: org stays null, and paging is fixed at page 1 with 20 items.
		 */
		public CourseListParams(int gradeId, int subjectId, String city, int cityId,String sort,String keywords) {
			this.gradeId = gradeId;
			this.subjectId = subjectId;
			this.city = city;
			this.cityId = cityId;
			this.sort = sort;
			this.keywords = keywords;
			this.page = 1;
			this.length = 20;
		}

	}
	
	public static class TeacherListParams {
		
		public int cityId;
		public String city;
		/**
		 * gradeId is a string here but an int in CourseListParams, so the two payloads send
		 * different JSON types for it.
		 */
		public String gradeId;
		public int subjectId;
		public String sort;
		public String keywords;
		public String org;
		public int page;
		public int length;
		
		public TeacherListParams(int page,int length,String org) {
			this.page = page;
			this.length = length;
			this.org = org;
		}
		
		public TeacherListParams(String gradeId, int subjectId, String city, int cityId,String sort,String keywords) {
			this.gradeId = gradeId;
			this.subjectId = subjectId;
			this.city = city;
			this.cityId = cityId;
			this.sort = sort;
			this.keywords = keywords;
			this.page = 1;
			this.length = 20;
		}

	}
	
	public TeacherCourseListParams(Params params) {
		this.params = params;
	}
	
	public String MakeJsonParams()
	{
		String k = "";
		Gson gson = new Gson();
		String paramsStr = gson.toJson(params);
		// Set before hashing so the signature and the serialized time agree.
		time = System.currentTimeMillis();
		k = CommonUtil.md5(CommonUtil.md5(paramsStr + time + "YOUR_SIGN_SALT"));
		key = k;
		token = AppContext.getInstance().getLoginUser().token;
		String all = gson.toJson(this);
		return all;
	}
}
