/*
 * Request wrapper asking for the files of one class, identified by its int classId.
 */
package com.teldeto.android.bean;

public class CourseFileParams extends BaseParams{
	
	public CourseFileParams(Params params) {
		super();
		this.params = params;
	}

	public static class Params{

		public Params(int classId) {
			super();
			this.classId = classId;
		}

		public int classId;
	}
}
