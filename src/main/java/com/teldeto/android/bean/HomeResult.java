/*
 * Maps the home-page response: a time value plus course, organization and teacher totals, all kept
 * as strings, so callers must parse them before doing arithmetic.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Description: [首页结果]
 */
public class HomeResult extends Result {
	@SerializedName("result")
	public ResultEntity result;
	
	public static class ResultEntity {
		@SerializedName("time")
		public String time;

		@SerializedName("courseTotal")
		public String courseTotal;

		@SerializedName("orgTotal")
		public String orgTotal;

		@SerializedName("teacherTotal")
		public String teacherTotal;
	}
}
