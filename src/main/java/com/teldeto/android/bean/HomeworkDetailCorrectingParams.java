package com.teldeto.android.bean;

/**
 * function description: 作业中心 待批改 详情的参数
 */
public class HomeworkDetailCorrectingParams extends BaseParams {
    public HomeworkDetailCorrectingParams(Params params) {
        this.params = params;
    }

    public static class Params{
        public String pkTaskStudent;
        public String uId;//用户id

        /**
         * The key is pkTaskStudent here, but fkTaskStudent in the corrected-detail params. uId is
         * a String.
         */
        public Params(String pkTaskStudent, String uId) {
            this.pkTaskStudent = pkTaskStudent;
            this.uId = uId;
        }
    }
}
