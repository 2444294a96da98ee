/*
 * Builds the parameters for a course detail request, pairing the given course id with the
 * logged-in user's id, which is read when each Params is created.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

public class CourseDetailParams extends BaseParams {
    public static class Params {
        public Params(String courseId) {
            this.courseId = courseId;
        }

        public String courseId;
        public String uid = String.valueOf(UserManager.getInstance().getLoginUid());
    }

    public CourseDetailParams(Params params) {
        this.params = params;
    }
}
