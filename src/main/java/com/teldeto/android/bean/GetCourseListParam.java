/*
 * Holds course-list query values: orgId, the ints fc, sc and tc, cid, a page number and the
 * logged-in uid.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

public class GetCourseListParam extends BaseParams {

    public static class Params {
        public String orgId;
        public int fc;
        public int sc;
        public int tc;
        public String cid;
        public int page;
        /**
         * Captured from UserManager when each Params is created.
         */
        public int uid = UserManager.getInstance().getLoginUid();

        public Params(String orgId, int fc, int sc, int tc, String cid, int page) {
            this.orgId = orgId;
            this.fc = fc;
            this.sc = sc;
            this.tc = tc;
            this.cid = cid;
            this.page = page;
        }
    }
}
