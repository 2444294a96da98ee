/*
 * Carries paging values (page, length) plus memberId and userId in the inherited params field; the
 * constructor takes all four as ints in that order, so swapped arguments still compile.
 */
package com.teldeto.android.bean;

public class VipCourseListParams extends BaseParams {

    public VipCourseListParams(Params params) {
        this.params = params;

    }

    public static class Params {
        public int page;
        public int length;
        public int memberId;
        public int userId;

        public Params(int page, int length, int memberId, int userId) {
            this.page = page;
            this.length = length;
            this.memberId = memberId;
            this.userId = userId;
        }
    }
}
