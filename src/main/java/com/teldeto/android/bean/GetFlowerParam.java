/*
 * Holds a user id, a plan id and an optional course id as string parameters.
 */
package com.teldeto.android.bean;

public class GetFlowerParam extends BaseParams {
    public static class Params {
        public Params(String uId, String planId, String courseId) {
            this.uId = uId;
            this.planId = planId;
            this.courseId = courseId;
        }

        /**
         * courseId stays null when this constructor is used.
         */
        public Params(String uId, String planId) {
            this.uId = uId;
            this.planId = planId;
        }

        public String uId;
        public String planId;
        public String courseId;

    }
}
