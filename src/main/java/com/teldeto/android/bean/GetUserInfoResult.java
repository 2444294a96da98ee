/*
 * Gson target for a user profile response whose result holds an id, two names, a mobile value and
 * three thumbnail sizes.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

public class GetUserInfoResult extends Result{

    @SerializedName("result")
    public ResultBean result;


    /**
     * Every field is a string with an explicit serialized name, so renaming a Java field does not
     * change the JSON mapping.
     */
    public static class ResultBean {
        @SerializedName("userId")
        public String userId;
        @SerializedName("name")
        public String name;
        @SerializedName("realName")
        public String realName;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("thumbSmall")
        public String thumbSmall;
        @SerializedName("thumbMed")
        public String thumbMed;
        @SerializedName("thumbBig")
        public String thumbBig;
    }
}
