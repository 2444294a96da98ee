/*
 * Builds the homework center list request from a page, a status and a user id. All three are
 * strings and are stored in the inherited params field.
 */
package com.teldeto.android.bean;

/**
 * function description:作业中心列表参数
 */
public class HomeworkCenterParams extends BaseParams {
    public HomeworkCenterParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public String page;//页码
        public String status;//状态
        public String uId;//用户id

        /**
         * Page is a string, not an int, so callers convert the page counter before building this.
         */
        public Params( String page, String status, String uId) {
            this.page = page;
            this.status = status;
            this.uId = uId;
        }
    }
}
