/*
 * Course detail header response. result carries the course's identity, display and share fields, a
 * favorite flag, the last-watched lesson, the teacher, and a status module for one lesson. Every
 * field is read-only except isFav.
 */
package com.teldeto.android.bean;

/**
 * 我的课程详情头部(course/MyDetailTop)
 */
public class MyCourseDetailTop extends Result {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean extends Entity {
        private int courseId;
        /**
         * courseId is an int, while classId is a string.
         */
        private String classId;
        private String courseName;
        private int courseType;
        private String courseTime;
        private String gradeName;
        private String imgUrl;
        /**
         * The only setter in this class, so the favorite state can be updated in place after
         * parsing.
         */
        private int isFav;
        private String lastTime;
        /**
         * Times such as lastTime and membershipCourseEndtime stay strings as received.
         */
        private String membershipCourseEndtime;
        private int planNum;
        private String shareContent;
        private String shareUrl;
        private String statUrl;
        /**
         * Lesson id held as an int, like the planId fields elsewhere.
         */
        private int videoRecordLastPlanId;
        private TeacherBean teacher;
        /**
         * Null when the response has no planStatusModule. Its fields mirror a chapter's planId,
         * startTime and status.
         */
        private StatusModule planStatusModule;

        public int getCourseId() {
            return courseId;
        }

        public String getClassId() {
            return classId;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getCourseType() {
            return courseType;
        }

        public String getCourseTime() {
            return courseTime;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIsFav() {
            return isFav;
        }

        public void setIsFav(int isFav) {
            this.isFav = isFav;
        }

        public String getLastTime() {
            return lastTime;
        }

        public String getMembershipCourseEndtime() {
            return membershipCourseEndtime;
        }

        public int getPlanNum() {
            return planNum;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getStatUrl() {
            return statUrl;
        }

        public int getVideoRecordLastPlanId() {
            return videoRecordLastPlanId;
        }

        public TeacherBean getTeacher() {
            return teacher;
        }

        public StatusModule getPlanStatusModule() {
            return planStatusModule;
        }

        public static class TeacherBean extends Entity {
            /**
             * Field names follow the response's snake_case keys.
             */
            private int admin_id;
            private String admin_real_name;

            public int getAdmin_id() {
                return admin_id;
            }

            public String getAdmin_real_name() {
                return admin_real_name;
            }
        }

        /**
         * Describes one lesson by planId, section name and description, start time and an int
         * status.
         */
        public static class StatusModule extends Entity {
            private int planId;
            private String sectionName;
            private String sectionDesc;
            private String startTime;
            private int status;

            public int getPlanId() {
                return planId;
            }

            public String getSectionName() {
                return sectionName;
            }

            public String getSectionDesc() {
                return sectionDesc;
            }

            public String getStartTime() {
                return startTime;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
