/*
 * Holds one page of a study report list. page, totalPage and totalSize describe the paging, list
 * carries the entries, and each field is bound by Gson to its JSON key.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *  学习报告
 */

public class StudyReportResult extends Result {

    @SerializedName("result")
    public ResultBean result;

    public static class ResultBean {
        @SerializedName("page")
        public int page;

        /**
         * A string while page and totalPage are ints, so it must be converted before any
         * arithmetic with them.
         */
        @SerializedName("totalSize")
        public String totalSize;

        @SerializedName("list")
        public List<ListBean> list;

        @SerializedName("totalPage")
        public int totalPage;

        public static class ListBean {
            @SerializedName("answerCount")
            public int answerCount;

            /**
             * isRead, answerCount and courseType are ints that read 0 when the key is absent,
             * while correct and orderNum stay strings.
             */
            @SerializedName("isRead")
            public int isRead;

            @SerializedName("courseType")
            public int courseType;

            @SerializedName("correct")
            public String correct;

            @SerializedName("title")
            public String title;

            @SerializedName("planDesc")
            public String planDesc;

            @SerializedName("url")
            public String url;

            @SerializedName("orderNum")
            public String orderNum;

            @SerializedName("planName")
            public String planName;

        }
    }
}
