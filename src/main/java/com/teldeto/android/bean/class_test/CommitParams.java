/*
 * Request parameters for submitting a class test: user, exam, and a type meant to hold
 * NORMAL_COMMIT or COUNT_DOWN_FINISH, which the constructor stores as given.
 */
package com.teldeto.android.bean.class_test;

public class CommitParams {
    public static final int NORMAL_COMMIT = 1;
    public static final int COUNT_DOWN_FINISH = 2;
    /**
     * uId : 学生的ID
     * examId : 考试测试的ID
     * type : 1:手动提交,2:倒计时结束
     */

    public String uId;
    public String examId;
    public int type;

    public CommitParams(String uId, String examId, int type) {
        this.uId = uId;
        this.examId = examId;
        this.type = type;
    }
}
