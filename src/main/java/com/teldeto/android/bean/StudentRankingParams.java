/*
 * Carries one planId in its Params class, set by that constructor.
 */
package com.teldeto.android.bean;

public class StudentRankingParams extends BaseParams {
    public static class Params {
        public int planId;
        public Params(int planId) {
            this.planId = planId;
        }
    }
}
