/*
 * Paged teacher order reply: code, message and a result page of order items whose getCourseType
 * gives a course-type label.
 */
package com.teldeto.android.bean;

import java.util.List;

public class TeacherOrder extends Base {
	public int code;
	public String message;
	public TeacherOrderResult result;
	
	/**
	 * Non-static inner classes, so each instance is tied to an enclosing TeacherOrder.
	 */
	public class TeacherOrderResult {
		public int page;
		public int pl;
		public int total;
		public int totalPage;
		public List<TeacherOrderResultItem> data;
		
	}
	
	public class TeacherOrderResultItem {
		public String className;
		public String courseAddress;
		public String courseId;
		public String courseTitle;
		public String courseType;
		public String orderId;
		public String orderTime;
		public String price;
		public String startTime;
		public String studentId;
		public String studentImage;
		public String studentMobile;
		public String studentName;
		
		/**
		 * Maps "0" to "线上课" and "1" to "线下课"; any other value, null included, is returned
		 * unchanged.
		 */
		public String getCourseType() {
			if ("0".equals(courseType)) {
				return "线上课";
			}else if("1".equals(courseType)){
				return "线下课";
			}else {
				return courseType;
			}
		}
	}
}
