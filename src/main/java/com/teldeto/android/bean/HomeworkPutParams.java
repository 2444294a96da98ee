/*
 * Holds the general homework submission body: user id, homework id, submit type, student-homework
 * id and a list of HomeworkPutBean items. The outer class declares no constructor, so callers set
 * the inherited params themselves. The user id is read from UserManager each time a Params is
 * created.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;
import com.teldeto.android.bean.student_homework.HomeworkPutBean;

import java.util.ArrayList;

/**
 * Desc 提交作业通用类
 */
public class HomeworkPutParams extends BaseParams {
    public  static class Params{
        /**
         * Taken from the logged-in uid when the Params object is built, so it reflects whoever is
         * logged in at that moment.
         */
        public int userId= UserManager.getInstance().getLoginUid();  //用户id
        public int homeworkId;//作业id
        public int type; //提交类型
        public int fkHomeworkStudent;//学生作业Id
        /**
         * Starts as an empty list but the constructor replaces it with the argument, so passing
         * null leaves data null.
         */
        public ArrayList<HomeworkPutBean> data = new ArrayList<>();

        /**
         * Argument order is homeworkId, fkHomeworkStudent, type, data, which differs from the
         * field order.
         */
        public Params(int homeworkId, int fkHomeworkStudent, int type,ArrayList<HomeworkPutBean> data) {
            this.homeworkId = homeworkId;
            this.fkHomeworkStudent = fkHomeworkStudent;
            this.type = type;
            this.data = data;

        }
    }
}
