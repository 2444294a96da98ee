/*
 * Carries the logged-in user's uid and an optional task id as the params of a task-center request.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

/**
 * 任务中心参数
 */

public class MyTaskParams extends BaseParams {

    public MyTaskParams(Params params) {
        this.params = params;
    }

    public static class Params {

        public int userId = UserManager.getInstance().getLoginUid();
        public int taskId;

        /**
         * Leaves taskId at its default of 0.
         */
        public Params() {
        }

        public Params(int taskId) {
            this.taskId = taskId;
        }
    }
}
