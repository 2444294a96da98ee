/*
 * Registration request: Params holds mobile, verify code, password, name and type as strings, and
 * the wrapper keeps it in the inherited params field.
 */
package com.teldeto.android.bean;

public class RegisterParams2 extends BaseParams {

    public RegisterParams2(Params params) {
        this.params = params;
    }

    public static class Params {
        public String mobile;
        public String verifyCode;
        public String password;
        public String name;
        public String type;

        /**
         * Stores each argument as given with no checks, so nulls pass through unchanged.
         */
        public Params(String mobile, String verifyCode, String password,
                      String name, String type) {
            this.mobile = mobile;
            this.verifyCode = verifyCode;
            this.password = password;

            this.name = name;
            this.type = type;
        }
    }

}
