/*
 * Holds mobile and type strings, both passed to the constructor, as request parameters.
 */
package com.teldeto.android.bean;

public class GetVerificationCodeParams extends BaseParams {

    public GetVerificationCodeParams(Params params) {
        this.params = params;
    }

    public static class Params{
        public String mobile;
        public String type;

        public Params(String mobile, String type) {
            this.mobile = mobile;
            this.type = type;
        }
    }
}
