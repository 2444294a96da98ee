/*
 * Wraps a gradeId, held as a string, into the inherited params field.
 */
package com.teldeto.android.bean;

public class SubjectParams extends BaseParams {

    public SubjectParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public String gradeId;

        public Params(String gradeId) {
            this.gradeId = gradeId;
        }
    }

}
