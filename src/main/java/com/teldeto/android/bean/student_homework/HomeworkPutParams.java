/*
 * The constructor only stores the given Params in the params field of the inherited class.
 */
package com.teldeto.android.bean.student_homework;

/**
 * 提交作业参数: 即 bean.HomeworkPutParams (Params 由其继承), 加上以 Params 构造
 */
public class HomeworkPutParams extends com.teldeto.android.bean.HomeworkPutParams {

    public HomeworkPutParams(Params params) {
        this.params = params;
    }
}
