/*
 * Homework center response: result.data is a list of days, each with a day label and that day's
 * homework entries. Each entry gives the formatted time and weekday, the course name, the teacher
 * name and the task description. Outer levels are public fields and the inner ones use getters;
 * all are filled by parsing.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 作业中心: 按日期分组的作业
 */
public class HomeWorkCenterBean extends Result {
    public ResultEntity result;

    public static class ResultEntity extends Entity {
        public List<DataEntity> data;

        public static class DataEntity extends Entity {
            private String day;
            private List<DaysEntity> days;

            public String getDay() {
                return day;
            }

            public List<DaysEntity> getDays() {
                return days;
            }

            public static class DaysEntity extends Entity {
                /**
                 * Time and weekday arrive already formatted as strings, so no date parsing happens
                 * here.
                 */
                private String formatTime;
                private String formatTimeWeek;
                private String courseName;
                private String teacher_name;
                private String task_desc;

                public String getFormatTime() {
                    return formatTime;
                }

                public String getFormatTimeWeek() {
                    return formatTimeWeek;
                }

                public String getCourseName() {
                    return courseName;
                }

                public String getTeacher_name() {
                    return teacher_name;
                }

                public String getTask_desc() {
                    return task_desc;
                }
            }
        }
    }
}
