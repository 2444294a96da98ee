/*
 * Gson target whose result holds token, planId and userId strings, matched by their field names.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

public class GetSceneResult extends Result{

    @SerializedName("result")
    public ResultBean result;

    public static class ResultBean {
        public String token;
        public String planId;
        public String userId;
    }
}
