/*
 * Message payload carrying only the current class test's exam ID.
 */
package com.teldeto.android.bean.class_test;

public class ClassTestSocket {

    /**
     * examId : 当前课堂测试的考试编号
     */

    public String examId;
}
