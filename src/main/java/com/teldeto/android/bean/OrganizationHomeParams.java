package com.teldeto.android.bean;

public class OrganizationHomeParams extends BaseParams {

    /**
     * There is no toJson here, and nothing in this class sets key.
     */
    public Params params;
    public String key;

    public static class Params {
         public String org;
        public Params(String org) {
            this.org = org;
        }
    }
}
