package com.teldeto.android.bean.mode_unsign_course;

import com.teldeto.android.UserManager;
import com.teldeto.android.bean.BaseParams;

/**
 * 课程详情 获取老师名字，简介
 */

public class DetailTopParams extends BaseParams {
    /**
     * Stores the nested Params straight into the inherited params field instead of passing it to a
     * super constructor.
     */
    public DetailTopParams(Params params) {
        this.params = params;
    }

    /**
     * Holds the user id, the course id and a fixed version of 1.
     */
    public static class Params {
        public int userId = UserManager.getInstance().getLoginUid();
        public int courseId;
        public int version = 1;

        public Params(int courseId) {
            this.courseId = courseId;
        }
    }
}
