/*
 * Request payload for a plan id and course id pair, stored as BaseParams params.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

public class AddSubscribeParams extends BaseParams {
    public static class Params {

        public Params(int planId, int courseId) {
            this.planId = planId;
            this.courseId = courseId;
        }

        // 计划ID
        public int planId;
        // 课程id
        public int courseId;

        /**
         * Filled from the logged-in uid when Params is built; Gson serializes private fields too,
         * so it is sent.
         */
        private int userId = UserManager.getInstance().getLoginUid();
    }

    public AddSubscribeParams(Params params) {
        this.params = params;
    }
}
