/*
 * Request payload holding userId and linkMan, set into the inherited params field so
 * BaseParams.toJson signs and serializes it.
 */
package com.teldeto.android.bean;

public class AddOrRemoveContactsParams extends BaseParams {

    public static class Params {
        public Params(int userId, int linkMan) {
            this.userId = userId;
            this.linkMan = linkMan;
        }

        public int userId;
        public int linkMan;

    }

    public AddOrRemoveContactsParams(Params params) {
        this.params = params;
    }
}
