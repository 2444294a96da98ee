/*
 * Request parameters for one page of the homework list, filtered by status and plan, with the user
 * id filled in from UserManager.
 */
package com.teldeto.android.bean.student_homework;

import com.teldeto.android.UserManager;
import com.teldeto.android.bean.BaseParams;

/**
 * 我的作业列表参数, planId 为 0 时不限课时
 */
public class HomeworkListParams extends BaseParams {

    public HomeworkListParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public int userId = UserManager.getInstance().getLoginUid();//用户id
        public int page;//页码
        public int status;//作业状态
        public int planId;//课时id

        /**
         * The arguments are page, status and planId in that order, all ints, so swapped arguments
         * still compile.
         */
        public Params(int page, int status, int planId) {
            this.page = page;
            this.status = status;
            this.planId = planId;
        }
    }
}
