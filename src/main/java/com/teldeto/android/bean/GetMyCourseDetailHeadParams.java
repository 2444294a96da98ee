/*
 * Pairs a course id with the logged-in user id as private request fields.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

public class GetMyCourseDetailHeadParams extends BaseParams {
    public GetMyCourseDetailHeadParams(Params params) {
        this.params = params;
    }

    public static class Params{

        public Params( String courseId) {
            this.courseId = courseId;
        }

        /**
         * Read from UserManager when Params is constructed, so a later change of login is not
         * reflected.
         */
        private int userId= UserManager.getInstance().getLoginUid();
        private String courseId;
    }
}
