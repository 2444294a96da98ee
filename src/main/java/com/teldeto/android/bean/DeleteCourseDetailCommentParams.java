/*
 * Holds a course id, a plan id and the logged-in uid as request parameters inside a BaseParams.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

public class DeleteCourseDetailCommentParams extends BaseParams {
	public DeleteCourseDetailCommentParams(Params params) {
		this.params = params;
	}

	public static class Params {
		public String planId;
		public String courseId;
		/**
		 * Read from UserManager each time a Params is built and stored as a decimal string.
		 */
		public String uid = String.valueOf(UserManager.getInstance().getLoginUid());

		public Params(String courseId, String planId) {
			this.courseId = courseId;
			this.planId = planId;
		}
	}
}
