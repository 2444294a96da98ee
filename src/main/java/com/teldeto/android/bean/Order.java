/*
 * Maps a paged order list, in which each OrderItem keeps its raw fields as strings.
 */
package com.teldeto.android.bean;

import java.util.List;

public class Order {

	public OrderResult result;
	public int code;
	public String message;

	public class OrderResult {
		public int total;
		public int page;
		public int length;
		public List<OrderItem> data;
		public int totalPage;
	}

	public class OrderItem{

		public String orderStatus;
		public String startTime;
		public String imgUrl;
		public String price;
		public String teacherName;
		public String orderId;
		public String address;
		public String courseType;
		public String className;
		public String courseTitle;
		public String courseId;

		/**
		 * Maps the raw status to a display label: initial gives awaiting payment, success gives
		 * paid, and both expired and cancel give cancelled. Null or any other value gives an empty
		 * string, because equals is called on the literals.
		 */
		public String getOrderStatus(){
			return "initial".equals(orderStatus) ? "待支付"
					: "expired".equals(orderStatus) ? "已取消"
					: "success".equals(orderStatus) ? "已支付"
					: "cancel".equals(orderStatus) ? "已取消": "";
		}
	}
}
