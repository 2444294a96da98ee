/*
 * Stores the logged-in user's uid together with a teacher id as the params of a like-teacher
 * request.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

/**
 * 点赞老师
 */

public class LikeTeacherParams extends BaseParams {
    public LikeTeacherParams(Params params) {
        this.params = params;
    }

    public static class Params {
        /**
         * Read from the login user object's uid field each time a Params is built.
         */
        public int userId = UserManager.getInstance().getLoginUser().uid;
        public int teacherId;

        public Params(int teacherId) {
            this.teacherId = teacherId;
        }
    }
}
