/*
 * Maps one class/course/section record from snake_case JSON keys onto public fields through Gson's
 * SerializedName, so renaming a Java field leaves the wire format unchanged.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

public class UserCourse extends Entity {

	@SerializedName("class_id")
	public  int classId;

	@SerializedName("class_name")
	public  String className;

	@SerializedName("plan_id")
	public  int planId;

	@SerializedName("course_id")
	public  int courseId;

	@SerializedName("course_name")
	public  String courseName;

	@SerializedName("section_id")
	public int sectionId;

	@SerializedName("section_name")
	public  String sectionName;

	@SerializedName("section_desc")
	public  String sectionDesc;

	@SerializedName("status")
	public  int status;

	/**
	 * Both times stay raw strings; nothing here parses or validates them.
	 */
	@SerializedName("start_time")
	public  String startTime;

	@SerializedName("end_time")
	public  String endTime;
}
