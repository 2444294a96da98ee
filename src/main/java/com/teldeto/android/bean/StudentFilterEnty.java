/*
 * Supplies the two-level course and class filter for the student list. Each course entry carries
 * its id, name and the classes under it, and each class has its own id and name. All ids are
 * strings, so a selected pair can be passed on unchanged.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 学生列表的课程/班级筛选
 */
public class StudentFilterEnty extends Result {
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity extends Entity {
        private List<DataEntity> data;

        public List<DataEntity> getData() {
            return data;
        }

        public static class DataEntity extends Entity {
            private String courseId;
            private String courseName;
            /**
             * A course with no classes may have a null list rather than an empty one, so check
             * before iterating.
             */
            private List<ClassesEntity> classes;

            public String getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public List<ClassesEntity> getClasses() {
                return classes;
            }

            public static class ClassesEntity extends Entity {
                private String classId;
                private String className;

                public String getClassId() {
                    return classId;
                }

                public String getClassName() {
                    return className;
                }
            }
        }
    }
}
