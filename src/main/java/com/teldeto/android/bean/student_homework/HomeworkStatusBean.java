/*
 * Public fields default to 0 and null, so a new entry counts as not uploaded until status is set
 * to 1.
 */
package com.teldeto.android.bean.student_homework;

import com.teldeto.android.bean.Entity;

/**
 * 做作业时一题的界面状态: 题号、题目、本地答案图片
 */
public class HomeworkStatusBean extends Entity {
    public int id;
    public String content;
    public String img;
    /**
     * 1 已上传答案
     */
    public int status;
}
