/*
 * Search request within the user's own courses; Params holds keyword, page and length plus the
 * login uid.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

/**
 * 我的课程里面的搜索
 */
public class SearchMyClassParams extends BaseParams {

    public SearchMyClassParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public String keyword;
        public int page;
        public int length;
        /**
         * This initializer runs for both constructors, so userId is always read at construction;
         * length stays 0 unless set.
         */
        public int userId = UserManager.getInstance().getLoginUid();

        public Params() {
        }

        public Params(String keyword, int page) {
            this.keyword = keyword;
            this.page = page;
        }
    }
}
