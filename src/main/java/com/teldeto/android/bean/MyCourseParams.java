/*
 * Builds the paged course-list query for the logged-in user, filtered by keyword, category
 * condition and course status.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

/**
 * 我的课程参数
 */

public class MyCourseParams extends BaseParams {

    /**
     * Values for Params.courseStatus that match its documented codes: 0 all, 1 not started, 2 in
     * progress, 3 finished.
     */
    public static final int ALL_COURSE = 0;
    public static final int FINISH = 3;
    public static final int NOT_START = 1;
    public static final int STARTING = 2;

    public MyCourseParams(Params params) {
        this.params = params;
    }

    public static class Params {

        /**
         * Taken from the login uid when each Params is constructed, so a Params built before the
         * login user changes keeps the old id.
         */
        public int userId = UserManager.getInstance().getLoginUid();
        public int page;
        public int length;
        public String keyword;
        public String thirdCate;
        public int courseStatus;

        /**
         * @param page       page:页码
         * @param length     length:每页长度
         * @param keyword    keyword:搜索关键字
         * @param thirdCate  条件（ 例如依次输入学段，主题，阶段，学科等）
         * @param courseStatus 课程状态 (0:全部,1:未开始,2:进行中,3:已结束)
         */
        public Params(int page, int length, String keyword, String thirdCate,
                      int courseStatus) {
            this.page = page;
            this.length = length;
            this.keyword = keyword;
            this.thirdCate = thirdCate;
            this.courseStatus = courseStatus;
        }
    }
}
