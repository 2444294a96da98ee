/*
 * Holds one page of a teacher's students. getResult() yields page, totalPage and rows, and each
 * row holds a student id, name, image, mobile and course name, all as strings.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 老师的学生列表
 */
public class StudentListEnty extends Result {
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity extends Entity {
        /**
         * The paging fields have the same shape as in StudentCourseAndClassEnty, so one load-more
         * check can serve both.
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
            /**
             * stuId is a string, so match it against other ids with equals.
             */
            private String stuId;
            private String name;
            private String image;
            private String mobile;
            private String courseName;

            public String getStuId() {
                return stuId;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getMobile() {
                return mobile;
            }

            public String getCourseName() {
                return courseName;
            }
        }
    }
}
