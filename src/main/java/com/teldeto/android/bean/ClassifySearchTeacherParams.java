package com.teldeto.android.bean;

public class ClassifySearchTeacherParams extends BaseParams {

    /**
     * Same as the course search but without courseType or courseStatus.
     */
    public static class Params {

        public Params(int page, int length, String condition, String sort) {
            this.page = page;
            this.length = length;
            this.condition = condition;
            this.sort = sort;
        }

        private int page;
        private int length;
        private String condition;
        private String sort;
    }

    public ClassifySearchTeacherParams(Params params) {
        this.params = params;
    }
}
