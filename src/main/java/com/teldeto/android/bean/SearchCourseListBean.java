/*
 * Carries one page of course search results plus banner entries. getResult() leads to paging
 * totals, a banner list and a course list, and each course holds display strings, two int flags
 * and its teachers. The only setter is setIsSignUp, so the sign-up flag is the one value code can
 * change on a parsed item.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 选课列表(search/courselist)
 */
public class SearchCourseListBean extends Result {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean extends Entity {
        /**
         * totalPage and totalSize are ints that read 0 when the key is missing.
         */
        private int totalPage;
        private int totalSize;
        private List<BannerBean> banner;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class BannerBean extends Entity {
            private String img;
            private String url;

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class ListBean extends Entity {
            /**
             * courseId is an int here, but a String in SearchMyClassResult and in
             * PlayPlanInfoResult.PlanEntity.
             */
            private int courseId;
            private String courseName;
            private String subject;
            /**
             * Prices stay strings, so numeric comparison needs parsing; compareTo would rank "9"
             * above "10".
             */
            private String price;
            private String marketPrice;
            private String progress;
            private String planCount;
            /**
             * isSignUp and trySee are int flags that default to 0 when absent.
             */
            private int isSignUp;
            private int trySee;
            /**
             * teacherInfo may be null or empty, so check it before reading the first teacher.
             */
            private List<TeacherInfoBean> teacherInfo;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getSubject() {
                return subject;
            }

            public String getPrice() {
                return price;
            }

            public String getMarketPrice() {
                return marketPrice;
            }

            public String getProgress() {
                return progress;
            }

            public String getPlanCount() {
                return planCount;
            }

            public int getIsSignUp() {
                return isSignUp;
            }

            public void setIsSignUp(int isSignUp) {
                this.isSignUp = isSignUp;
            }

            public int getTrySee() {
                return trySee;
            }

            public List<TeacherInfoBean> getTeacherInfo() {
                return teacherInfo;
            }

            public static class TeacherInfoBean extends Entity {
                /**
                 * teacherId is an int, unlike the string teacher ids in PlayPlanInfoResult.
                 */
                private int teacherId;
                private String realName;
                private String thumbMed;

                public int getTeacherId() {
                    return teacherId;
                }

                public String getRealName() {
                    return realName;
                }

                public String getThumbMed() {
                    return thumbMed;
                }
            }
        }
    }
}
