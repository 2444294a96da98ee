/*
 * Gson model for a paged list of courses with summary fields for each one; two helpers read the
 * fee and status codes.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 某个科目下(或者筛选)的课程列表实体
 * 包含课程封面、课程简单描述等等
 */
public class CourseList extends Result {

    public ResultEntity result;

    public static class ResultEntity {

        public int page;
        public int pageTotal;
        public String total;
        public List<DataEntity> data;
    }

    public static class DataEntity {
        public int courseId;
        public String thumbMed;
        public String title;
        public String score;
        public String courseType;
        public String cate;
        public String grade;
        public String org;
        public int feeType;
        public int price;
        public int userTotal;
        public int comment;//是否评论
        public int status;

        public boolean isFree() {
            return 0 == feeType;
        }

        /**
         * True only for status 2 (STATUS_LIVE); 1, 3 and any other value give false.
         */
        public boolean isLive() {
            return status == STATUS_LIVE;
        }
    }

    /**
     * These codes are private and non-final, so only this class can read them.
     */
    private static int STATUS_NOT_STARTED = 1;
    private static int STATUS_LIVE = 2;
    private static int STATUS_FINISHED = 3;

}
