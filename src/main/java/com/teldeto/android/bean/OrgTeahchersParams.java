/*
 * Carries the organization id, page number and page length as the params for listing an
 * organization's teachers.
 */
package com.teldeto.android.bean;

/**
 * 机构老师
 */

public class OrgTeahchersParams extends BaseParams {

    public OrgTeahchersParams(Params params) {
        this.params = params;
    }

    public static class Params {

        private String orgId;

        private int page;

        private int length;

        /**
         * @param page  页码
         * @param length  每页长度
         * @param orgId 机构
         */
        public Params(String orgId, int page, int length) {

            // Values are stored without checks, so a page or length of 0 is kept as 0.
            this.orgId = orgId;
            this.page = page;
            this.length = length;
        }
    }
}
