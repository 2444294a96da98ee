/*
 * Builds the signed feedback request, whose Params carries type, content and mobile plus the
 * logged-in uid.
 */
package com.teldeto.android.bean;

import com.google.gson.Gson;
import com.teldeto.android.AppContext;
import com.teldeto.android.util.CommonUtil;

public class FeedBackParams extends BaseParams {

	public FeedBackParams(Params params) {
		this.params = params;
	}

	public String toJson() {
		final Gson gson = new Gson();
		key = CommonUtil.md5(CommonUtil.md5(gson.toJson(params) + time + "YOUR_SIGN_SALT"));
		return gson.toJson(this);
	}

	public static class Params {
		/**
		 * This initializer runs when Params is constructed, so it captures whoever is logged in at
		 * that moment, not at toJson time.
		 */
		public int uid = AppContext.getInstance().getLoginUid();
		public int type;
		public String content;
		public String mobile;

		public Params(int type, String content, String mobile) {
			this.type = type;
			this.content = content;
			this.mobile = mobile;
		}
	}
}
