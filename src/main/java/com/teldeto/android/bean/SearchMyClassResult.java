/*
 * Holds the student's own course search results: a total count and a list of courses with name,
 * image, day and note counts, and a status. Everything is read-only and reached through
 * getResult().getList().
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 搜索我的课程(student/courselist)
 */
public class SearchMyClassResult extends Result {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean extends Entity {
        /**
         * totalSize is a String here, while SearchCourseListBean uses an int, so parse it before
         * arithmetic.
         */
        private String totalSize;
        private List<ListBean> list;

        public String getTotalSize() {
            return totalSize;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean extends Entity {
            /**
             * courseId is a String here; matching it with the int courseId of search results needs
             * conversion, as "12" against 12.
             */
            private String courseId;
            private String courseName;
            private String courseImg;
            private int days;
            private int isMember;
            /**
             * longTime is the only long in the entry, so it can hold values beyond int range.
             */
            private long longTime;
            /**
             * noteNum is a string count; parse it before comparing or adding.
             */
            private String noteNum;
            private int status;

            public String getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseImg() {
                return courseImg;
            }

            public int getDays() {
                return days;
            }

            public int getIsMember() {
                return isMember;
            }

            public long getLongTime() {
                return longTime;
            }

            public String getNoteNum() {
                return noteNum;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
