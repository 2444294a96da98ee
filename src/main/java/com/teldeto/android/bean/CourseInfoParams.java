/*
 * Request wrapper for a course's session list, carrying the course id and the user id as strings
 * supplied by the caller.
 */
package com.teldeto.android.bean;

public class CourseInfoParams extends BaseParams{
    public CourseInfoParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public Params(String courseId, String uid) {
            this.courseId = courseId;
            this.uid = uid;
        }
        public String courseId;
        public String uid;
    }

}
