/*
 * Search request payload with paging, a condition string, a sort string and a course type, and
 * optionally a course status.
 */
package com.teldeto.android.bean;

public class ClassifySearchParams extends BaseParams {

    public static class Params {

        /**
         * Leaves courseStatus null; the second constructor sets it.
         */
        public Params(int page, int length, String condition, String sort, int courseType) {
            this.page = page;
            this.length = length;
            this.condition = condition;
            this.sort = sort;
            this.courseType = courseType;
        }

        public Params(int page, int length, String condition, String sort, int courseType, String courseStatus) {
            this.page = page;
            this.length = length;
            this.condition = condition;
            this.sort = sort;
            this.courseType = courseType;
            this.courseStatus = courseStatus;
        }

        /**
         * Private and never read here; Gson serializes them by reflection into the signed params
         * JSON.
         */
        private int page;
        private int length;
        private String condition;
        private String sort;
        private int courseType;
        private String courseStatus;
    }

    public ClassifySearchParams(Params params) {
        this.params = params;
    }
}
