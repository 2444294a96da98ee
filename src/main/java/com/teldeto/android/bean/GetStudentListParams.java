/*
 * Holds courseId and classId strings as request parameters; the constructor takes courseId first,
 * then classId.
 */
package com.teldeto.android.bean;

public class GetStudentListParams extends BaseParams {
    public GetStudentListParams(Params params) {
        this.params = params;
    }

    public static class Params{

        public Params(String courseId, String classId ) {
            this.classId=classId;
            this.courseId=courseId;
        }

        public String courseId;
        public String classId;
    }
}
