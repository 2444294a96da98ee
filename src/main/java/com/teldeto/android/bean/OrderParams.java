/*
 * Defines the order-list payload, which callers assign to the inherited params field.
 */
package com.teldeto.android.bean;

public class OrderParams extends BaseParams {



	public static class Params {
		public int page;
		public int length;
		public String status;
		public String uid;

		/**
		 * Arguments arrive as page, length, uid, status, so new Params(1, 10, "42", "success")
		 * sets uid to "42" and status to "success".
		 */
		public Params(int page, int length, String uid,String status) {
			this.page = page;
			this.length = length;
			this.status=status;
			this.uid=uid;
		}
	}

}
