/*
 * Wraps a user id supplied by the caller in a Params that BaseParams carries as request
 * parameters.
 */
package com.teldeto.android.bean;

public class GetContactListParams extends BaseParams {
    public GetContactListParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public int userId;

        public Params(int userId) {
            this.userId = userId;
        }
    }
}
