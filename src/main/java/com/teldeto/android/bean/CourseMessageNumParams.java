/*
 * Request wrapper carrying only a user id, supplied by the caller as a string.
 */
package com.teldeto.android.bean;

public class CourseMessageNumParams extends BaseParams{

    public CourseMessageNumParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public Params(String userId) {
            this.userId = userId;
        }
        public String userId;
    }
}
