package com.teldeto.android.bean;

/**
 * function description: 作业中心 已批改 详情的参数
 */
public class HomeworkDetailCorrectedParams extends BaseParams {
    public HomeworkDetailCorrectedParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public String fkTaskStudent;
        public String uId;//用户id

        /**
         * The student-task key is named fkTaskStudent here, but pkTaskStudent in the
         * correcting-detail params. uId is a String.
         */
        public Params(String fkTaskStudent, String uId) {
            this.fkTaskStudent = fkTaskStudent;
            this.uId = uId;
        }
    }
}
