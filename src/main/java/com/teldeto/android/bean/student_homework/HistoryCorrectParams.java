/*
 * Request parameters for one question's correction history: the constructor stores a Params in the
 * params field inherited from BaseParams.
 */
package com.teldeto.android.bean.student_homework;

import com.teldeto.android.UserManager;
import com.teldeto.android.bean.BaseParams;

/**
 * 某题历史批改参数
 */
public class HistoryCorrectParams extends BaseParams {

    public HistoryCorrectParams(Params params) {
        this.params = params;
    }

    public static class Params {
        /**
         * Read from UserManager when Params is constructed, so a Params built before the login
         * changes keeps the old user id.
         */
        public int userId = UserManager.getInstance().getLoginUid();//用户id
        public int homeworkId;//作业id
        public int questionId;//题目id
        public int fkHomeworkStudent;//学生作业id

        public Params(int homeworkId, int questionId, int fkHomeworkStudent) {
            this.homeworkId = homeworkId;
            this.questionId = questionId;
            this.fkHomeworkStudent = fkHomeworkStudent;
        }
    }
}
