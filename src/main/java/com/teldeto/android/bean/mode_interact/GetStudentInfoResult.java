/*
 * Holds the result object of the student info response: user id, names, mobile and three avatar
 * sizes, each a string read from its JSON key.
 */
package com.teldeto.android.bean.mode_interact;

import com.google.gson.annotations.SerializedName;
import com.teldeto.android.bean.Result;

/**
 * 接入微直播 获取学生信息请求结果
 */
public class GetStudentInfoResult extends Result{

    @SerializedName("result")
    public ResultEntity result;

    /**
     * Unlike the home-page entities, it doesn't extend Entity.
     */
    public static class ResultEntity{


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
