/*
 * Gson target for a list of download entries, each pairing the label in clear with its url.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DownloadUrlResult extends Result {

    @SerializedName("result")
    public List<ResultBean> result;

    public static class ResultBean {
        @SerializedName("clear")
        public String clear;
        @SerializedName("url")
        public String url;
    }
}
