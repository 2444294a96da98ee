/*
 * Maps the questions of one homework: result.list holds each question's content with its
 * pk_question and pk_question_student values, all as strings.
 */
package com.teldeto.android.bean.student_homework;

import com.teldeto.android.bean.Entity;
import com.teldeto.android.bean.Result;
import java.util.List;

/**
 * 做作业的题目(twStudentHomework/MyHomework)
 */
public class HomeworkGoBean extends Result {
    public ResultEntity result;

    public static class ResultEntity extends Entity {
        public List<ListEntity> list;

        public static class ListEntity extends Entity {
            public String content;
            public String pk_question;
            public String pk_question_student;
        }
    }
}
