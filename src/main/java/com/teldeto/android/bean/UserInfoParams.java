/*
 * Wraps a single userId into the inherited params field for a user-information request.
 */
package com.teldeto.android.bean;

/**
 * 获取用户信息请求参数
 */
public class UserInfoParams extends BaseParams {
    public UserInfoParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public int userId;

        public Params(int userId) {
            this.userId = userId;
        }
    }
}
