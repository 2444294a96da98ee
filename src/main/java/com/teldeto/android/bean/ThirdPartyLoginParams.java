/*
 * Groups the third-party login fields in Params, with InfoEntity as a separate holder of profile
 * and token strings.
 */
package com.teldeto.android.bean;

/**
 * 第三方登录需要用到的model
 */
public class ThirdPartyLoginParams extends BaseParams {


    public static class Params  extends Base{
        public  String type;
        public  String authCode;
        /**
         * Typed Object, so any value can be stored here, an InfoEntity among them.
         */
        public Object info;
        public String nickName;
        public String thumbUrl;
        public String openId;

    }

    public static class InfoEntity extends Base{
        public String screen_name;
        public String uid;
        public String openid;
        public String profile_image_url;
        public String gender;
        public String access_token;
        public String verified;
    }

}
