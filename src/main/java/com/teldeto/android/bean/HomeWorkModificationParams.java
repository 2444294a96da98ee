/*
 * Wraps a homework id and a user id into the inherited params of a BaseParams request for a
 * changed single image.
 */
package com.teldeto.android.bean;

/**
 * 作业详情中对修改后的单个图片提交的参数
 */

public class HomeWorkModificationParams extends BaseParams {
    public HomeWorkModificationParams(Params params) {
        this.params = params;
    }

   public static class Params{
        //作业Id
        public int homeworkId;
        //用户id
        public int userId;

        /**
         * Takes userId first and homeworkId second, the reverse of the field order.
         */
        public Params(int userId,int homeworkId) {
            this.homeworkId = homeworkId;
            this.userId = userId;
        }
    }
}
