/*
 * Describes a teacher's profile page in one response: getResult().getInfo() gives the profile and
 * getCourse() gives the course list. Each course item links to rows of ClassItemsEntity, which is
 * declared on ResultBean rather than inside CourseBean, so it is referenced as
 * ResultBean.ClassItemsEntity. All members are read-only and stay unset when the payload lacks
 * them.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 老师详情与课程(teacher/detail)
 */
public class TeacherClassInfoResult extends Result {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean extends Entity {
        private InfoBean info;
        private CourseBean course;

        public InfoBean getInfo() {
            return info;
        }

        public CourseBean getCourse() {
            return course;
        }

        public static class InfoBean extends Entity {
            private String thumbMed;
            private String title;
            /**
             * years and the three counts below are strings passed through as sent, so parse them
             * before arithmetic.
             */
            private String years;
            /**
             * score is a double, and printing it directly can show many digits, such as
             * 4.666666666666667, so round it for display.
             */
            private double score;
            private String college;
            private String taughtGrade;
            private String subject;
            private String address;
            private String desc;
            private String courseCount;
            private String courseTotalTime;
            private String userTotal;

            public String getThumbMed() {
                return thumbMed;
            }

            public String getTitle() {
                return title;
            }

            public String getYears() {
                return years;
            }

            public double getScore() {
                return score;
            }

            public String getCollege() {
                return college;
            }

            public String getTaughtGrade() {
                return taughtGrade;
            }

            public String getSubject() {
                return subject;
            }

            public String getAddress() {
                return address;
            }

            public String getDesc() {
                return desc;
            }

            public String getCourseCount() {
                return courseCount;
            }

            public String getCourseTotalTime() {
                return courseTotalTime;
            }

            public String getUserTotal() {
                return userTotal;
            }
        }

        public static class CourseBean extends Entity {
            /**
             * total is a string kept apart from list.size(); nothing here ties the two together.
             */
            private String total;
            private List<ListBean> list;

            public String getTotal() {
                return total;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean extends Entity {
                /**
                 * courseId is an int, matching SearchCourseListBean but not SearchMyClassResult.
                 */
                private int courseId;
                private String title;
                private int courseType;
                /**
                 * price is a double here, while SearchCourseListBean keeps price as a string; in
                 * double, 0.1 + 0.2 gives 0.30000000000000004, so format sums before showing them.
                 */
                private double price;
                private String comment;
                /**
                 * isSignUp has no setter here, unlike in SearchCourseListBean.
                 */
                private int isSignUp;
                private String subjectShortName;
                /**
                 * classList may be null for a course without classes, so check it before
                 * iterating.
                 */
                private List<ClassItemsEntity> classList;

                public int getCourseId() {
                    return courseId;
                }

                public String getTitle() {
                    return title;
                }

                public int getCourseType() {
                    return courseType;
                }

                public double getPrice() {
                    return price;
                }

                public String getComment() {
                    return comment;
                }

                public int getIsSignUp() {
                    return isSignUp;
                }

                public String getSubjectShortName() {
                    return subjectShortName;
                }

                public List<ClassItemsEntity> getClassList() {
                    return classList;
                }
            }
        }

        public static class ClassItemsEntity extends Entity {
            private String name;
            private String planName;
            /**
             * planNum and planTime are strings that are not parsed here.
             */
            private String planNum;
            private String planTime;
            /**
             * progressStatus is an int code that reads 0 when absent; this class does not define
             * its values.
             */
            private int progressStatus;

            public String getName() {
                return name;
            }

            public String getPlanName() {
                return planName;
            }

            public String getPlanNum() {
                return planNum;
            }

            public String getPlanTime() {
                return planTime;
            }

            public int getProgressStatus() {
                return progressStatus;
            }
        }
    }
}
