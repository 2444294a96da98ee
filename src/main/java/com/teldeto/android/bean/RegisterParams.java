/*
 * Builds the signed registration request from mobile, verification code, password, repeated
 * password and type, signing the Params JSON with time and a fixed salt into key.
 */
package com.teldeto.android.bean;

import com.google.gson.Gson;
import com.teldeto.android.util.CommonUtil;

/**
 * Description: [注册请求参数]
 */
public class RegisterParams extends BaseParams {


	public RegisterParams(Params params) {
		this.params = params;
	}

	public String toJson() {
		final Gson gson = new Gson();
		key = CommonUtil.md5(CommonUtil.md5(gson.toJson(params) + time + "YOUR_SIGN_SALT"));
		return gson.toJson(this);
	}

	public static class Params {
		public String password;
		public String mobile;
		public String type;
		public String verifyCode;
		public String repeatPasswd;


		/**
		 * Arguments arrive as mobile, verifyCode, password, repeatPasswd, type, an order that
		 * differs from the fields, so a positional mix-up silently swaps values.
		 */
		public Params( String mobile,String verifyCode,String password,String repeatPasswd ,String type) {
			this.password = password;
			this.mobile = mobile;
			this.type = type;
			this.verifyCode = verifyCode;
			this.repeatPasswd = repeatPasswd;

		}
	}
}
