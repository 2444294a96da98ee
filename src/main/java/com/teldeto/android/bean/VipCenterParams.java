/*
 * Wraps a single userId into the inherited params field, the same shape as UserInfoParams.
 */
package com.teldeto.android.bean;

public class VipCenterParams extends BaseParams {
    public VipCenterParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public int userId;

        public Params(int userId) {
            this.userId = userId;
        }
    }
}
