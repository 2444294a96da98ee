/*
 * Request wrapper for one page of a course's plan list, combining the page, course, class and user
 * ids with a fixed page size.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

public class CourseDeatilListParam extends BaseParams{

	public CourseDeatilListParam(Params params) {
		this.params = params;
	}
	public static class Params {
		public Params(int page, String courseId,int classId) {
			this.page = page;
			this.courseId = courseId;
			this.classId = classId;
		}
		/**
		 * Read from UserManager when Params is built; length defaults to 20 items per page and the
		 * constructor does not set it.
		 */
		public String userId = String.valueOf(UserManager.getInstance().getLoginUid());
		public int page;
		public String courseId;
		public int classId;
		public int length = 20;
	}
}
