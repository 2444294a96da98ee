/*
 * Packs a userId and a periodId into the inherited params field; both are plain ints set once by
 * the constructor.
 */
package com.teldeto.android.bean;

public class UserTopParams extends BaseParams {
    public UserTopParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public int userId;
        public int periodId;

        // userid= uid
        public Params(int userId, int periodId) {
            this.userId = userId;
            this.periodId = periodId;
        }
    }
}
