/*
 * Builds the request body for the home page teacher list: a condition, page number, page size and
 * sort type. The constructor passes them into the inherited params field.
 */
package com.teldeto.android.bean;

/**
 * function description:首页老师列表参数
 */
public class HomepageTeacherListParams extends BaseParams {
    public HomepageTeacherListParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public String condition;//条件
        public int page;//页
        public int length; //每页数量
        public int sort;//排序类型
        /**
         * Values are stored exactly as given; there is no range check on page or length.
         */
        public Params(String condition, int page, int length, int sort) {
            this.condition = condition;
            this.page = page;
            this.length = length;
            this.sort =sort;
        }
    }
}
