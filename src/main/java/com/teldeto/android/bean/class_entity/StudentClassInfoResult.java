/*
 * Here result is a List of day groups rather than a single object, so getResult() returns one
 * ResultBean per day. Each group holds StudentDataClassBean items under its time string.
 */
package com.teldeto.android.bean.class_entity;

import com.teldeto.android.bean.Entity;
import com.teldeto.android.bean.Result;
import java.util.List;

/**
 * 学生课表(student/myTable): 每天(time 为 yyyy-M-d)一组课
 */
public class StudentClassInfoResult extends Result {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean extends Entity {
        /**
         * time is left as text, so a parser for it must accept a one-digit month and day.
         */
        private String time;
        private List<StudentDataClassBean> data;

        public String getTime() {
            return time;
        }

        public List<StudentDataClassBean> getData() {
            return data;
        }
    }
}
