/*
 * One submitted answer image: its thumb and small thumb plus the question ids, all strings.
 */
package com.teldeto.android.bean.student_homework;

import com.teldeto.android.bean.Entity;

/**
 * 提交的一题答案图片
 */
public class HomeworkPutBean extends Entity {
    public String thumb;
    public String small_thumb;
    public String fk_question;
    public String question_id;
}
