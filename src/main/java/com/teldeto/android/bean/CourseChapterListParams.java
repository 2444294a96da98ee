/*
 * Payload holding class and course ids for a chapter list request through BaseParams.
 */
package com.teldeto.android.bean;

public class CourseChapterListParams extends BaseParams {

    public static class Params {


        public Params(int classId, int courseId) {
            this.classId = classId;
            this.courseId = courseId;
        }

        public int classId;
        public int courseId;
    }
}
