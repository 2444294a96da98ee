/*
 * Search request whose Params bundles paging, keywords and optional string filters, with the login
 * uid filled in at construction.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

/**
 * V2搜索的参数
 */
public class SearchParams extends BaseParams {

    public SearchParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public int page;
        public int length;
        /**
         * The initializer runs before every constructor body, so all three constructors capture
         * the current login uid.
         */
        public int userId= UserManager.getInstance().getLoginUid();
        public String keywords;
        public String gradeId;//年级
        public String subjectId;//学科
        /**
         * Unlike SearchCourseListParams, these filter codes are held as strings.
         */
        public String courseType;//课程类型 1,互动直播 2,录播课程
        public String courseProgress;//课程进度 1，未开课，2已开课,3已结束

        public Params(int page,int length,String keywords, String gradeId, String subjectId, String courseType, String courseProgress) {
            this.page = page;
            this.length = length;
            this.keywords = keywords;
            this.gradeId = gradeId;
            this.subjectId = subjectId;
            this.courseType = courseType;
            this.courseProgress = courseProgress;
        }

        /**
         * Both shorter constructors leave gradeId, subjectId, courseType and courseProgress null,
         * so only page, length and keywords carry values.
         */
        public Params(int page,int length,String keywords,String condition) {
            this.page = page;
            this.length = length;
            this.keywords = keywords;

        }

        public Params(int page,int length,String keywords) {
            this.page = page;
            this.length = length;
            this.keywords = keywords;

        }

    }
}
