/*
 * Request parameters naming an exam and a user, with objectType preset to 4 for every instance
 * built here.
 */
package com.teldeto.android.bean.class_test;

public class ClassTestDetailParams {
    public String examId;
    public String uId;
    public int objectType = 4;

    public ClassTestDetailParams(String examId, String uId) {
        this.examId = examId;
        this.uId = uId;
    }

}
