/*
 * Holds the login name, password, user id, token and a stream-info flag as the params of a login
 * request.
 */
package com.teldeto.android.bean;

public class LoginParams extends BaseParams {

    public LoginParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public String name;
        public String password;
        public String userId;
        public String token;
        /**
         * The only constructor assigns this field, so the "yes" initializer is always replaced by
         * the argument, and a null argument leaves null.
         */
        public String streamInfo = "yes";

        public Params(String username, String password, String userId, String token, String streamInfo) {
            this.name = username;
            this.password = password;
            this.userId = userId;
            this.token = token;
            this.streamInfo = streamInfo;
        }
    }
}
