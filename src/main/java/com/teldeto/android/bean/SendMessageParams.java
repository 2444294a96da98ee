/*
 * Request parameters for sending a message: sender id, recipient id and content as strings,
 * wrapped in Params on the inherited params field.
 */
package com.teldeto.android.bean;

public class SendMessageParams extends BaseParams{
    public SendMessageParams(Params params) {
        this.params = params;
    }
    public static class Params {
        public String userId;
        public String userToId;
        public String content;

        public Params(String userId, String userToId, String content) {
            this.userId = userId;
            this.userToId = userToId;
            this.content = content;
        }
    }
}
