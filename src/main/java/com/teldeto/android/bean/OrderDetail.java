/*
 * Maps one order's detail response: code, message and errMsg at the top level, with the order's
 * own fields in Result; both the outer class and Result extend Base.
 */
package com.teldeto.android.bean;

public class OrderDetail extends Base {

	public Result result;
	public int    code;
	public String message;
	public String errMsg;

	public static class Result extends Base{

		public String orderTime;
		public String address;
		public String orderNumber;
		public String courseType;
		public String className;
		public String courseTitle;
		public String orderOutTradeId;
		public String courseId;
		public String orderStatus;
		public String startTime;
		public String imgUrl;
		public String orderId;
		public String price;
		public String teacherName;
	}
}
