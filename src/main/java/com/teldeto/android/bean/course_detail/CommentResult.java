/*
 * Paged comment response with flags, totals and the Comment rows.
 */
package com.teldeto.android.bean.course_detail;

import java.util.List;

public class CommentResult extends com.teldeto.android.bean.Result {
    public Result result;

    public static class Result {
        public String isComment;
        public String isExcellent;
        public String totalPage;
        public String totalSize;
        public List<Comment> data;

        /**
         * True only for "1"; null or any other text gives false.
         */
        public boolean isExcellent() {
            return "1".equals(isExcellent);
        }
    }
}
