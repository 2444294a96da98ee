/*
 * Holds one int uid; the outer class declares no constructor of its own.
 */
package com.teldeto.android.bean;

/**
 * 获取学生详情参数
 */
public class GetStudentInfoParams extends BaseParams {

    public static class Params {
        public int uid;

        public Params(int uid) {
            this.uid = uid;
        }
    }
}
