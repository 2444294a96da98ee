/*
 * Builds the request parameters for a course's lesson list. A Params instance carries paging plus
 * the course and class IDs, and is stored in the params field that BaseParams provides.
 */
package com.teldeto.android.bean.mode_unsign_course;

import com.teldeto.android.UserManager;
import com.teldeto.android.bean.BaseParams;

/**
 * 类描述：报考课程所有课时
 */
public class PlanInfoParams extends BaseParams {
    public PlanInfoParams(Params params) {
        this.params = params;
    }

    public static class Params {
        /**
         * Evaluated once when Params is constructed, before the constructor body runs, so a later
         * login change is not reflected.
         */
        public int userId = UserManager.getInstance().getLoginUid();//用户id
        public int page;
        public int length;
        public String courseId;//课程ID
        public String classId;//班级ID
        public int recentCourses;//最近课程

        public Params(int page, int length, String courseId, String classId, int recentCourses) {
            this.page = page;
            this.length = length;
            this.courseId = courseId;
            this.classId = classId;
            this.recentCourses = recentCourses;
        }
    }
}
