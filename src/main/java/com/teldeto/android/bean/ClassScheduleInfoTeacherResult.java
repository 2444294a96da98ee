/*
 * Maps the teacher-side schedule response as a list of sessions. These match
 * ClassScheduleInfoResult's entries except that courseImage replaces playUrl, teacherImage,
 * teacherId and teacherName.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description: [主页排课结果]
 */
public class ClassScheduleInfoTeacherResult extends Result {
	@SerializedName("result")
	public List<ResultEntity> result;

	public static class ResultEntity {
		@SerializedName("address")
		public String address;
		@SerializedName("className")
		public String className;
		@SerializedName("courseTitle")
		public String courseTitle;
		@SerializedName("courseType")
		public int courseType;
		@SerializedName("planId")
		public int planId;
		@SerializedName("sectionDesc")
		public String sectionDesc;
		/**
		 * The key is courseImage, so a payload that carries only teacherImage leaves this null.
		 */
		@SerializedName("courseImage")
		public String courseImage;
		@SerializedName("sectionName")
		public String sectionName;
		@SerializedName("startTime")
		public String startTime;
		@SerializedName("status")
		public int status;
	}
}
