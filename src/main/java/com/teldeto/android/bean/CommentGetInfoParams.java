/*
 * Payload holding userId, courseId and classId for a comment info request; the outer class adds no
 * members of its own.
 */
package com.teldeto.android.bean;

public class CommentGetInfoParams extends BaseParams {

    public static class Params {

        public Params(int userId, int courseId, int classId) {
            this.userId = userId;
            this.courseId = courseId;
            this.classId = classId;
        }

        public int userId;
        public int courseId;
        public int classId;
    }
}
