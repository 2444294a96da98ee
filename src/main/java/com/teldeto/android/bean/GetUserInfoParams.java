/*
 * Wraps one private userId string, settable only through the constructor, as request parameters.
 */
package com.teldeto.android.bean;

public class GetUserInfoParams extends BaseParams {
    public GetUserInfoParams(Params params) {
        this.params = params;
    }

    public static class Params {

        public Params(String userId) {
            this.userId = userId;
        }

        private String userId;
    }
}
