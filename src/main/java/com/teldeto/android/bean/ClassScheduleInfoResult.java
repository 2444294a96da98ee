/*
 * Maps the home-page schedule response into a list of sessions, each with course, class, teacher,
 * address, start time, status and play URL, read through Gson's SerializedName keys.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description: [主页排课结果]
 */
public class ClassScheduleInfoResult extends Result {
	@SerializedName("result")
	public List<ResultEntity> result;

	public static class ResultEntity {
		@SerializedName("address")
		public String address;
		@SerializedName("className")
		public String className;
		@SerializedName("courseTitle")
		public String courseTitle;
		/**
		 * courseType, planId, status and teacherId parse as ints, while startTime stays a raw
		 * string for callers to format.
		 */
		@SerializedName("courseType")
		public int courseType;
		@SerializedName("planId")
		public int planId;
		@SerializedName("playUrl")
		public String playUrl;
		@SerializedName("sectionDesc")
		public String sectionDesc;
		@SerializedName("teacherImage")
		public String teacherImage;
		@SerializedName("sectionName")
		public String sectionName;
		@SerializedName("startTime")
		public String startTime;
		@SerializedName("status")
		public int status;
		@SerializedName("teacherId")
		public int teacherId;
		@SerializedName("teacherName")
		public String teacherName;
	}
}
