/*
 * Parsed response for a discount package. result holds the package's discount rule in packInfo and
 * the courses it covers in packCourse. Each course carries its classes, and each class its
 * teachers. Fields have only getters, so values come from parsing, except for two public fields on
 * PackCourseBean that the screen sets while the user picks a class.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 优惠套餐详情(ykcourse/PackCourse): 满减信息与套餐内课程
 */
public class DiscountsDetailBean extends Result {
    /**
     * Null when the response carries no result object.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean extends Entity {
        private PackInfoBean packInfo;
        private List<PackCourseBean> packCourse;

        public PackInfoBean getPackInfo() {
            return packInfo;
        }

        public List<PackCourseBean> getPackCourse() {
            return packCourse;
        }

        public static class PackInfoBean extends Entity {
            private String cutName;
            /**
             * discountValue and minFee are whole numbers, while a course's price is a double, so
             * combining them needs a conversion.
             */
            private int discountValue;
            private String limitTime;
            private int minFee;

            public String getCutName() {
                return cutName;
            }

            public int getDiscountValue() {
                return discountValue;
            }

            public String getLimitTime() {
                return limitTime;
            }

            public int getMinFee() {
                return minFee;
            }
        }

        public static class PackCourseBean extends Entity {
            private int courseId;
            private String title;
            private int courseType;
            private double price;
            private String planNum;
            private String planNoName;
            private String subjectName;
            /**
             * isSignUp is an int flag rather than a boolean.
             */
            private int isSignUp;
            /**
             * The JSON key is class, which is a Java keyword, so the field is named classX and
             * mapped by this annotation.
             */
            @SerializedName("class")
            private List<ClassBean> classX;

            /**
             * 界面状态: 选中的班级下标与所在行位置
             */
            public int classIndex;
            /**
             * Both start at 0 after parsing, which as an index points at the first class.
             */
            public int currentItemIndex;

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

            public String getPlanNum() {
                return planNum;
            }

            public String getPlanNoName() {
                return planNoName;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public int getIsSignUp() {
                return isSignUp;
            }

            public List<ClassBean> getClassX() {
                return classX;
            }

            /**
             * classId is a String here, while courseId on the course is an int.
             */
            public static class ClassBean extends Entity {
                private String classId;
                private String name;
                private String status;
                /**
                 * nextPlanStartTime and status are kept as raw strings; any formatting happens
                 * elsewhere.
                 */
                private String nextPlanStartTime;
                /**
                 * maxUser and userTotal arrive as strings and need parsing before any seat
                 * arithmetic.
                 */
                private String maxUser;
                private String userTotal;
                private List<TeachersInfoBean> teachersInfo;

                public String getClassId() {
                    return classId;
                }

                public String getName() {
                    return name;
                }

                public String getStatus() {
                    return status;
                }

                public String getNextPlanStartTime() {
                    return nextPlanStartTime;
                }

                public String getMaxUser() {
                    return maxUser;
                }

                public String getUserTotal() {
                    return userTotal;
                }

                public List<TeachersInfoBean> getTeachersInfo() {
                    return teachersInfo;
                }

                public static class TeachersInfoBean extends Entity {
                    private String teacherRealName;
                    private String teacherThumbMed;

                    public String getTeacherRealName() {
                        return teacherRealName;
                    }

                    public String getTeacherThumbMed() {
                        return teacherThumbMed;
                    }
                }
            }
        }
    }
}
