/*
 * Packs the user, class, plan and page, all as strings, into the params of a note-center request.
 */
package com.teldeto.android.bean;

/**
 * 笔记中心参数
 */

public class NoteCenterParams extends BaseParams {

    public NoteCenterParams(Params params) {
        this.params = params;
    }


    public static class Params {

        public String fkUser;
        public String classId;
        public String planId;
        public String page;

        /**
         * @param fkUser  用户id
         * @param classId 课程
         * @param page    页码
         */
        public Params(String fkUser, String classId, String planId, String page) {

            // Each value is stored as given, null included, with page as a string such as "1".
            this.fkUser = fkUser;
            this.classId = classId;
            this.planId = planId;
            this.page = page;
        }
    }
}
