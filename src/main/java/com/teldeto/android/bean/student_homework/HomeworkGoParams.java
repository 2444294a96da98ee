/*
 * Request parameters for fetching a homework's questions; the homework id is passed in, and the
 * user id is filled from UserManager's login uid when Params is built.
 */
package com.teldeto.android.bean.student_homework;

import com.teldeto.android.UserManager;
import com.teldeto.android.bean.BaseParams;

/**
 * 做作业(取题目)参数
 */
public class HomeworkGoParams extends BaseParams {

    public HomeworkGoParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public int userId = UserManager.getInstance().getLoginUid();//用户id
        public int homeworkId;//作业id

        public Params(int homeworkId) {
            this.homeworkId = homeworkId;
        }
    }
}
