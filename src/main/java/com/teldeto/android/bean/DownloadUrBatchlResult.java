/*
 * Gson target for a batch response: a list of plans, each with an id, a name, a description, a
 * duration and the per-definition download entries reused from DownloadUrlResult.ResultBean.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DownloadUrBatchlResult extends Result{

    @SerializedName("result")
    public List<ResultBean> result;

    public static class ResultBean {
        @SerializedName("planId")
        public String planId;
        @SerializedName("planName")
        public String planName;
        @SerializedName("planDesc")
        public String planDesc;
        @SerializedName("duration")
        public String duration;
        @SerializedName("downUrl")
        public List<DownloadUrlResult.ResultBean> downUrl;


    }
}
