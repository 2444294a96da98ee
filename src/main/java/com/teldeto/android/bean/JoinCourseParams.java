/*
 * Joins a class by storing the course id, class id, course password and the logged-in user's id in
 * the inherited params field.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

/**
 * 大班课加入班级
 */

public class JoinCourseParams extends BaseParams {

    public JoinCourseParams(Params params) {
        this.params = params;
    }

    public static class Params {
        /**
         * Set when Params is constructed, as the decimal string of the login uid.
         */
        public String userId = String.valueOf(UserManager.getInstance().getLoginUid());
        public String courseId;
        public String classId;
        public String coursePwd;

        public Params(String courseId, String classId,String coursePwd) {
            this.courseId = courseId;
            this.classId = classId;
            this.coursePwd = coursePwd;
        }
    }
}
