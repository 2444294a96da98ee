/*
 * Wraps paging Params: page comes from the constructor and length stays at 20.
 */
package com.teldeto.android.bean;

/**
 *
 * 学习报告
 */
public class StudyReportParams extends BaseParams {

    public StudyReportParams(Params params) {
        this.params = params;
    }

    public static class Params extends TParams {

        int length = 20;
        int page;



        public Params(int page) {
            this.page = page;

        }




    }
}
