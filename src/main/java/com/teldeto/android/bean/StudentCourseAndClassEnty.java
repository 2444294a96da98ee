/*
 * Pages through one student's courses and classes. getResult() gives the current page, the page
 * count and the items, each with course and class names, a type code, a status and an image.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 某个学生所在的课程与班级
 */
public class StudentCourseAndClassEnty extends Result {
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity extends Entity {
        /**
         * Paging numbers come with each response; a missing key reads as 0, which also makes page
         * equal totalPage.
         */
        private int page;
        private int totalPage;
        private List<DataEntity> data;

        public int getPage() {
            return page;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<DataEntity> getData() {
            return data;
        }

        public static class DataEntity extends Entity {
            private String courseName;
            private String className;
            /**
             * 0 线上, 1 线下, 2 一对一
             */
            private int courseType;
            /**
             * status is an int code that this class does not interpret.
             */
            private int status;
            /**
             * image is a plain string with no checking, so it may be null or empty.
             */
            private String image;

            public String getCourseName() {
                return courseName;
            }

            public String getClassName() {
                return className;
            }

            public int getCourseType() {
                return courseType;
            }

            public int getStatus() {
                return status;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
