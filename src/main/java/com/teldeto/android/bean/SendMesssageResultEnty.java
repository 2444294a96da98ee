/*
 * Unwraps a send result to one string, maxId, through getResult().getMaxId(); no other payload is
 * kept.
 */
package com.teldeto.android.bean;

/**
 * 发送私信结果(message/addDialog), maxId 为最新消息 id
 */
public class SendMesssageResultEnty extends Result {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean extends Entity {
        private String maxId;

        public String getMaxId() {
            return maxId;
        }
    }
}
