/*
 * Holds the values for a course detail list request: page, courseId, classId, the recentCourses
 * flag and the logged-in userId.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

public class GetMyCourseDetailListParams extends BaseParams {

	public GetMyCourseDetailListParams(GetMyCourseDetailListParams.Params params) {
		this.params = params;
	}

	public static class Params {
		/**
		 * Static, so it is shared by all Params instances rather than stored in each request
		 * object.
		 */
		public static final int length = 20;
		public int page;
		private String courseId;

		public Params(int page, String courseId, String classId, int recentCourses) {
			this.page = page;
			this.courseId = courseId;
			this.classId = classId;
			this.recentCourses = recentCourses;
		}

		private String classId;
		private int userId = UserManager.getInstance().getLoginUid();

		public int recentCourses;// 是否需要而外返回最近上课信息
	}
}
