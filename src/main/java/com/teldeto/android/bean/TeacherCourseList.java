/*
 * One page of teacher courses; page, totalPage and total arrive as strings.
 */
package com.teldeto.android.bean;

public class TeacherCourseList {
	public String page;
	public String totalPage;
	public String total;
	public TeacherCourse[] data;
}
