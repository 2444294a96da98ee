/*
 * Carries a plan id, a course id and the logged-in user id as request parameters held by
 * BaseParams.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

public class DownloadUrlParams extends BaseParams {
    public DownloadUrlParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public String planId;

        public Params(String planId, String courseId) {
            this.planId = planId;
            this.courseId = courseId;
            // The user id is captured when Params is constructed, not when the request is sent.
            userId = UserManager.getInstance().getLoginUid();
        }

        public String courseId;

        public int userId;
    }
}
