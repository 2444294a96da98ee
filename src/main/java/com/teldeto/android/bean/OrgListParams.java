/*
 * Bundles province, page, page length and sort order as the params of an organization-list
 * request.
 */
package com.teldeto.android.bean;

/**
 * 机构列表参数
 */

public class OrgListParams extends BaseParams {

    public OrgListParams(Params params) {
        this.params = params;
    }

    public static class Params {

        private String provinceId;

        private int page;

        private int length;

        private String sort;

        /**
         * Stores each argument as given; no range or null checks are applied.
         */
        public Params(String provinceId, int page, int length, String sort) {

            this.provinceId = provinceId;
            this.page = page;
            this.length = length;
            this.sort = sort;
        }
    }
}
