/*
 * Maps the student's homework list: result.myHomework holds one entry per homework with type,
 * title, order, course, start time, status, correction and ids.
 */
package com.teldeto.android.bean.student_homework;

import com.teldeto.android.bean.Entity;
import com.teldeto.android.bean.Result;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的作业列表(twStudentHomework/MyHomeworkList)
 */
public class HomeworkListBean extends Result {
    public ResultEntity result;

    public static class ResultEntity extends Entity {
        public ArrayList<MyHomework> myHomework;

        public static class MyHomework extends Entity {
            public String type_name;
            public String title;
            public String order_no;
            public String course_name;
            public String start_time;
            public String status;
            public String correct;
            /**
             * Every value here, ids included, is a string, while the Params classes in this
             * package take int ids, so a caller passing them on must parse them.
             */
            public String fk_homework;
            public String pk_homework_student;
        }
    }
}
