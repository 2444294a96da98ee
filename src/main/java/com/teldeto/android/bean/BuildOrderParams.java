/*
 * Carries order-creation inputs in a nested Params and has no signing method, so callers assign
 * the inherited params field themselves.
 */
package com.teldeto.android.bean;

public class BuildOrderParams extends BaseParams {



	public static class Params {
		public int classId;
		public int courseId;
		public int uid;

		/**
		 * Arguments arrive as courseId, classId, uid, so new Params(7, 3, 9) sets courseId 7 and
		 * classId 3.
		 */
		public Params(int courseId, int classId, int uid) {
			this.classId = classId;
			this.courseId = courseId;
			this.uid = uid;
		}
	}
}
