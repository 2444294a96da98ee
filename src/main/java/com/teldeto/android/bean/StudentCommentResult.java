/*
 * Holds one comment in result: its time, content and plan name, with conform, expression and
 * satisfaction as floats.
 */
package com.teldeto.android.bean;

public class StudentCommentResult extends Result {

    public ResultEntity result;

    public static class ResultEntity {
        public String commentTime;
        public String content;
        public String planName;
        public float conform;
        public float expression;
        public float satisfaction;
    }
}
