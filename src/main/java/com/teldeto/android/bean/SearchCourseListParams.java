/*
 * Course search request: Params captures the logged-in uid and fixed paging and display values,
 * plus the page and filters the caller chooses.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

public class SearchCourseListParams extends BaseParams {

    public SearchCourseListParams(Params params) {
        this.params = params;
    }

    public static class Params {

        private int userId;
        public int page;
        /**
         * Every instance carries length 20, version 2, yunXuanke 1 and width 720; no constructor
         * argument changes them.
         */
        private int length = 20;
        public String gradeId;//年级
        public String subjectId;//学科
        public int courseType;//课程类型 1,互动直播 2,录播课程
        public int courseProgress;//课程进度 1，未开课，2已开课,3已结束
        private int version = 2;
        private final int yunXuanke = 1;
        private int width = 720;

        private String keywords;


        public Params(int page, String subjectId, int courseProgress,
                      int courseType, String gradeId) {
            // userId is taken as an int from UserManager at construction, so the request keeps the
            // uid of whoever was logged in at that moment.
            userId = UserManager.getInstance().getLoginUid();
            this.page = page;
            this.subjectId = subjectId;
            this.courseProgress = courseProgress;
            this.courseType = courseType;
            this.gradeId = gradeId;

        }
    }


}
