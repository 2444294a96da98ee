/*
 * Request payload holding userId, linkMan and an add flag, set into the inherited params field
 * after the no-argument BaseParams constructor runs.
 */
package com.teldeto.android.bean;

public class AddOrRemoveBlakParams extends BaseParams {

    public static class Params {
        public Params(int userId, int linkMan, boolean add) {
            this.userId = userId;
            this.linkMan = linkMan;
            this.add = add;
        }

        public int userId;
        public int linkMan;
        public boolean add;

    }

    public AddOrRemoveBlakParams(Params params) {
        this.params = params;
    }
}
