/*
 * Holds userId and linkMan strings, both set by the constructor, as request parameters for
 * BaseParams.
 */
package com.teldeto.android.bean;

public class GetRelationParams extends BaseParams {
    public GetRelationParams(GetRelationParams.Params params) {
        this.params = params;
    }

    public static class Params {

        public Params(String userId, String linkMan) {
            this.userId = userId;
            this.linkMan = linkMan;
        }

        public String userId;
        public String linkMan;
    }
}
