/*
 * Request wrapper for the course detail header; it places a Params object with the course id and
 * the logged-in user id into BaseParams.params.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

public class CourseDeatilHeadParam extends BaseParams{
	
	public CourseDeatilHeadParam(Params params) {
	   this.params = params;
	}
	
	public static class Params {
		public Params(String courseId) {
			this.courseId = courseId;
		}
		/**
		 * Field initializers run when Params is constructed, so the user id is read from
		 * UserManager at that moment and not when the request is sent.
		 */
		public String userId = String.valueOf(UserManager.getInstance().getLoginUid());
		public String courseId;
	}
}
