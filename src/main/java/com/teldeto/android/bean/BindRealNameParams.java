/*
 * Request payload with mobile, user name, type and openId; the constructor takes type before the
 * id.
 */
package com.teldeto.android.bean;

public class BindRealNameParams extends BaseParams {

    public static class Params {

        public String mobile;


        public String userName;

        public String openId;
        public String type;

        public Params(String mobile, String userName, String type, String opneId) {
            this.mobile = mobile;
            this.userName = userName;
            openId = opneId;
            this.type = type;
        }
    }

}
