/*
 * Request wrapper for a user id and plan id pair, which it keeps in the params field inherited
 * from BaseParams.
 */
package com.teldeto.android.bean.mode_live_broadcast_room;

import com.teldeto.android.bean.BaseParams;

public class AskQuestionLImitParams<T> extends BaseParams {

	public AskQuestionLImitParams(Object params) {
		super();
		this.params = params;
	}

	public static class Params {

		public String planId;
		public String userId;

		/**
		 * The user id comes first here, the reverse of the field order, and both values are stored
		 * as given, null included.
		 */
		public Params(String userId, String planId) {
			this.planId = planId;
			this.userId = userId;
		}
	}
}
