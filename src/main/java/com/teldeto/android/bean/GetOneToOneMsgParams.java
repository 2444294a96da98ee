/*
 * Holds two string user ids and an int maxId as request parameters. All three are set by the
 * single constructor and stay public.
 */
package com.teldeto.android.bean;

public class GetOneToOneMsgParams extends BaseParams {
    public GetOneToOneMsgParams(GetOneToOneMsgParams.Params params) {
        this.params = params;
    }

    public static class Params {
        public Params(String userId, String userFromId, int maxId) {
            this.userId = userId;
            this.userFromId = userFromId;
            this.maxId = maxId;
        }
        public String userId;
        public String userFromId;
        public int maxId;
    }

}
