/*
 * Request wrapper carrying a course id and the logged-in user id; the user id is read from
 * UserManager when Params is constructed, not when the request is sent.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

public class CourserStoreParams extends BaseParams{
	
	public CourserStoreParams(Params params) {
	   this.params = params;
	}
	
	public static class Params {
		public Params(String courseId) {
			this.courseId = courseId;
		}
		public String userId = String.valueOf(UserManager.getInstance().getLoginUid());
		public String courseId;
	}

}
