package com.teldeto.android.bean;

/**
 * function description: 作业中 提交 详情的参数
 */
public class HomeworkDetailSubmittingParams extends BaseParams {
    public HomeworkDetailSubmittingParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public String taskId;//作业Id
        public String uId;//用户id

        /**
         * Takes the task id itself rather than a student-task key. uId is a String.
         */
        public Params(String taskId, String uId) {
            this.taskId = taskId;
            this.uId = uId;
        }
    }
}
