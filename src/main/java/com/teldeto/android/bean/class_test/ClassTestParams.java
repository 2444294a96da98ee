/*
 * Request parameters for a class test, holding only the exam ID and student ID given to the
 * constructor.
 */
package com.teldeto.android.bean.class_test;

public class ClassTestParams {
    /**
     * examId : 课堂测试的ID
     * uId : 学生的ID
     */

    public String examId;
    public String uId;

    public ClassTestParams(String examId, String uId) {
        this.examId = examId;
        this.uId = uId;
    }
}
