/*
 * Holds int userId and planId values, both supplied by the caller, as request parameters.
 */
package com.teldeto.android.bean;

/**
 * [获取用户对某节课的评论信息参数]
 */
public class GetUserSectionCommentInfoParams extends BaseParams{
    public GetUserSectionCommentInfoParams(Params params) {
        this.params = params;
    }

    public static class Params{
        public int userId;
        public int planId;

        /**
         * Here the user id is passed in rather than read from UserManager.
         */
        public Params(int userId, int planId) {
            this.userId = userId;
            this.planId = planId;
        }
    }

}
