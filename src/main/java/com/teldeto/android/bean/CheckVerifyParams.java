/*
 * Request payload pairing a mobile number with a verification code, stored as BaseParams params
 * for signing.
 */
package com.teldeto.android.bean;

public class CheckVerifyParams extends BaseParams {

    public static class Params {
        public Params(String mobile, String verifyCode) {
            this.mobile = mobile;
            this.verifyCode = verifyCode;
        }

        public String mobile;
        public String verifyCode;

    }

    public CheckVerifyParams(Params params) {
        this.params = params;
    }
}
