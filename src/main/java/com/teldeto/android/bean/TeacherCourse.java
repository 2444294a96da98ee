/*
 * Course row for a teacher, with type tests on courseType and a free test on price.
 */
package com.teldeto.android.bean;

public class TeacherCourse {
	public int courseType;
	public String title;
	public String classId;
	public String className;
	public String userStatus;
	public String startTime;
	public String address;
	public String courseId;
	public String price;
	public String courseStatus;

	public boolean isOnlineCourse() {
		return (courseType == 0);
	}

	public boolean isOfflineCourse() {
		return (courseType == 1);
	}

	public boolean isOnefoOneCourse() {
		return (courseType == 2);
	}

	public boolean isFree() {
		// The pattern must match the whole price, so "0", "0.00" and "" count as free and "10"
		// does not; a null price throws NullPointerException.
		return
		price.matches("[0\\.,]*")?true:false;
	}
}
