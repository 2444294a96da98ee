/*
 * Holds teacher reviews. getResult() gives a total count and a list of entries, each with reviewer
 * name and image, a score, the comment, its time, the course, class and section it concerns, and
 * an optional reply. Every field is a string and read-only.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 老师的评价(teacher/CommentNew)
 */
public class TeacherEvaluateResult extends Result {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean extends Entity {
        /**
         * totalSize is a String; parse it before comparing it with list.size() to decide whether
         * more entries remain.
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
            private String userName;
            private String thumbMed;
            /**
             * score is a string here, though TeacherClassInfoResult keeps the teacher's score as a
             * double.
             */
            private String score;
            private String comment;
            private String time;
            private String courseTitle;
            private String className;
            private String sectionName;
            /**
             * replay can be null, so check it before reading its contents.
             */
            private ReplayBean replay;

            public String getUserName() {
                return userName;
            }

            public String getThumbMed() {
                return thumbMed;
            }

            public String getScore() {
                return score;
            }

            public String getComment() {
                return comment;
            }

            public String getTime() {
                return time;
            }

            public String getCourseTitle() {
                return courseTitle;
            }

            public String getClassName() {
                return className;
            }

            public String getSectionName() {
                return sectionName;
            }

            public ReplayBean getReplay() {
                return replay;
            }

            public static class ReplayBean extends Entity {
                private String contents;
                /**
                 * manage_name and replay_time keep their underscored names, and their getters copy
                 * them as getManage_name and getReplay_time.
                 */
                private String manage_name;
                private String replay_time;

                public String getContents() {
                    return contents;
                }

                public String getManage_name() {
                    return manage_name;
                }

                public String getReplay_time() {
                    return replay_time;
                }
            }
        }
    }
}
