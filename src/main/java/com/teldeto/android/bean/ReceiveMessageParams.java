/*
 * Request parameters for fetching messages: a user id and a maxId, wrapped in Params and kept in
 * the inherited params field.
 */
package com.teldeto.android.bean;

/**
 * 获取私信的参数
 */

public class ReceiveMessageParams extends BaseParams{
    public ReceiveMessageParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public String userId;
        int maxId;

        public Params(String userId, int maxId) {
            this.userId = userId;
            this.maxId = maxId;
        }
    }
}
