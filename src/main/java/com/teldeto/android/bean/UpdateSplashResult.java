/*
 * Holds a splash result: imgUrl and link strings, bound by Gson to the same-named keys under
 * result.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 启动页广告图
 */

public class UpdateSplashResult extends Result {

    @SerializedName("result")
    public ResultEntity result;

    public static class ResultEntity {

        @SerializedName("imgUrl")
        public String imgUrl;

        @SerializedName("link")
        public String link;

    }
}
