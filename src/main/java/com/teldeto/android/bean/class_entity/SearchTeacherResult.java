/*
 * Response type extending Result. Its result holds paging counts (totalPage, total, page) and a
 * ResultData whose teacher list holds Teacher entries, all with public fields and no logic.
 */
package com.teldeto.android.bean.class_entity;

import com.teldeto.android.bean.Result;

import java.util.List;

/**
 * 搜索教师
 */
public class SearchTeacherResult extends Result {
    public ResultBean result;

    public static class ResultBean{
        public int totalPage;
        public int total;
        public int page;
        public ResultData data;
    }

    public static class ResultData{
        public List<Teacher> teacher;
    }

    /**
     * Only teacherId and userTotal are ints; counts such as courseCount and score arrive as
     * strings.
     */
    public static class Teacher{
        public String subjectName;
        public String name;
        public int teacherId;
        public String courseCount;
        public String thumbMed;
        public String orgName;
        public String grade;
        public String score;
        public String comment;
        public String courseTotalTime;
        public int userTotal;
    }
}
