/*
 * Wraps a userId, page and page length, plus a keyword the constructor leaves at its default, into
 * the params field inherited from BaseParams for a paged request.
 */
package com.teldeto.android.bean;

public class UserCenterParams extends BaseParams {
    public UserCenterParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public int userId;
        public int page;
        public int length;
        public String keyword = "";

        // userid= uid
        //length 页面大小
        public Params(int userId, int page, int length) {
            this.userId = userId;
            this.page = page;
            this.length = length;
        }

    }
}
