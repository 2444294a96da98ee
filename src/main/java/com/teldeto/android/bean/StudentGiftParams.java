/*
 * Wraps planId and uId into params; both fields are private with no getters, so only the
 * constructor sets them.
 */
package com.teldeto.android.bean;

public class StudentGiftParams extends BaseParams {
    public StudentGiftParams(Params params) {
        this.params = params;
    }

    public static class Params {
        private String planId;
        private String uId;

        public Params(String planId, String uId) {
            this.planId = planId;
            this.uId = uId;
        }
    }
}
