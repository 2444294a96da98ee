/*
 * Builds comment Params from uid and planId plus the content, satisfaction, conform and expression
 * strings.
 */
package com.teldeto.android.bean;

public class StudentCommentParams extends BaseParams {

    public static class Params {
        public int uid;
        public int planId;
        public String content;
        public String satisfaction;
        public String conform;
        public String expression;


        /**
         * Sets all six fields in the order given, so string arguments swapped by mistake still
         * compile.
         */
        public Params(int uid, int planId, String content, String satisfaction, String conform, String expression) {
            this.uid = uid;
            this.planId = planId;
            this.content = content;
            this.satisfaction = satisfaction;
            this.conform = conform;
            this.expression = expression;
        }

        /**
         * Short form sets only uid and planId, leaving content, satisfaction, conform and
         * expression null.
         */
        public Params(int uid, int planId) {
            this.uid = uid;
            this.planId = planId;
        }

    }
}
