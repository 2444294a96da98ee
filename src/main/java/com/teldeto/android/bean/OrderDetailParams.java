/*
 * Defines only the orderId payload, which callers assign to the inherited params field.
 */
package com.teldeto.android.bean;

/**
 * 订单详情请求映射
 */
public class OrderDetailParams extends BaseParams {



	public static class Params {

		public String orderId;

		public Params(String orderId) {
			this.orderId = orderId;
		}
	}

}
