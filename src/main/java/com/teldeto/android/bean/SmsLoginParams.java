/*
 * Packs a mobile number and verifyCode into Params and stores it in the inherited params field.
 */
package com.teldeto.android.bean;

public class SmsLoginParams extends BaseParams {

    public SmsLoginParams(Params params) {
        this.params = params;
    }

    public static class Params {
        /**
         * Starts as "yes" for every instance, and no constructor changes it.
         */
        public String streamInfo = "yes";
        public String mobile;
        public String verifyCode;

        public Params(String mobile, String verifyCode) {
            this.mobile = mobile;
            this.verifyCode = verifyCode;
        }

    }

}
