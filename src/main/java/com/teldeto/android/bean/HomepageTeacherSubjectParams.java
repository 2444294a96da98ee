/*
 * Wraps a single period id into the inherited params of the home page teacher subject request.
 */
package com.teldeto.android.bean;

/**
 * function description:首页老师主题参数
 */
public class HomepageTeacherSubjectParams extends BaseParams {
    public HomepageTeacherSubjectParams(Params params) {
        this.params = params;
    }

   public static class Params{
        public String periodId;//期ID
        public Params(String periodId){
            this.periodId=periodId;
        }
    }
}
