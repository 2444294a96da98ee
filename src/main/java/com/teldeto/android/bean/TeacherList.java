/*
 * Teacher list reply: one page of teachers with page and total as strings and pageTotal as an int.
 */
package com.teldeto.android.bean;

import java.util.ArrayList;

public class TeacherList extends Result {

    public ResultEntity result;

    public static class ResultEntity {
        public String page;
        public int pageTotal;
        public String total;
        public ArrayList<Teacher> data;
    }

    /**
     * Inside TeacherList this nested Teacher shadows the other Teacher bean. Its field names equal
     * the JSON keys, so Gson maps them without annotations.
     */
    public static class Teacher {
        // 分数
        public double score;
        // 平均课程人数
        public int userTotal;
        // 授课时长
        public int courseTotalTime;
        // 名称
        public String name;
        // 头像
        public String thumbMed;
        // 老师id
        public int teacherId;
        // 年级
        public String grade;
        // 学科
        public String subjectName;
    }
}
