/*
 * Paged list of course chapters. result gives page totals and a list of ListBean, each a lesson
 * with schedule, status and play settings, plus its courseware, exams, exercises and tags. A tag
 * may carry download urls per clarity. Exam and ExerciseBean are declared at the top level but
 * referenced from ListBean. MyMultiItemEntity wraps a value and a type for a multi-type list.
 */
package com.teldeto.android.bean;

import com.teldeto.android.bean.CourseFileResult;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程章节列表(course/detailplans)
 */
public class MyCourseDetailBean extends Result {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean extends Entity {
        /**
         * totalPage and totalSize let a caller compare the requested page against the total and
         * stop paging.
         */
        private int totalPage;
        private int totalSize;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean extends Entity {
            /**
             * planId identifies the lesson; StatusModule in the course header also carries an int
             * planId.
             */
            private int planId;
            private String name;
            private String desc;
            private String startTime;
            private int status;
            private int courseType;
            private String duration;
            /**
             * hideVideo and playMode are int codes kept as received.
             */
            private int hideVideo;
            private int playMode;
            /**
             * Declared as ArrayList rather than List, and typed with CourseFileResult.ResultBean,
             * so courseware entries share that class's shape.
             */
            private ArrayList<CourseFileResult.ResultBean> kejian;
            private List<Exam> exam;
            private List<ExerciseBean> exercise;
            private List<TagBean> tag;

            public int getPlanId() {
                return planId;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public String getStartTime() {
                return startTime;
            }

            public int getStatus() {
                return status;
            }

            public int getCourseType() {
                return courseType;
            }

            public String getDuration() {
                return duration;
            }

            public int getHideVideo() {
                return hideVideo;
            }

            public int getPlayMode() {
                return playMode;
            }

            public ArrayList<CourseFileResult.ResultBean> getKejian() {
                return kejian;
            }

            public List<Exam> getExam() {
                return exam;
            }

            public List<ExerciseBean> getExercise() {
                return exercise;
            }

            public List<TagBean> getTag() {
                return tag;
            }

            public static class TagBean extends Entity {
                /**
                 * type is an int code and typeName its label. Both have setters, so a tag can be
                 * built locally.
                 */
                private int type;
                private String typeName;
                private int num;
                private int isUsed;
                /**
                 * planStatus sits alongside the tag's own status, so each tag has two status
                 * codes.
                 */
                private int planStatus;
                private int status;
                private String url;
                /**
                 * Each DownUrlBean pairs a clarity label with its url, giving one entry per
                 * available clarity.
                 */
                private List<DownUrlBean> downUrl;

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getTypeName() {
                    return typeName;
                }

                public void setTypeName(String typeName) {
                    this.typeName = typeName;
                }

                public int getNum() {
                    return num;
                }

                public int getIsUsed() {
                    return isUsed;
                }

                public int getPlanStatus() {
                    return planStatus;
                }

                public int getStatus() {
                    return status;
                }

                public String getUrl() {
                    return url;
                }

                public List<DownUrlBean> getDownUrl() {
                    return downUrl;
                }

                public static class DownUrlBean extends Entity {
                    private String clear;
                    private String url;

                    public String getClear() {
                        return clear;
                    }

                    public String getUrl() {
                        return url;
                    }
                }
            }
        }
    }

    /**
     * Declared at the top level of the response class but used through ListBean.exam.
     */
    public static class Exam extends Entity {
        private String examId;
        private String name;
        /**
         * examType and examStatus are int codes, while examId is a string.
         */
        private int examType;
        private int examStatus;

        public String getExamId() {
            return examId;
        }

        public String getName() {
            return name;
        }

        public int getExamType() {
            return examType;
        }

        public int getExamStatus() {
            return examStatus;
        }
    }

    /**
     * Public fields with no accessors, unlike the rest of this file.
     */
    public static class ExerciseBean extends Entity {
        public String name;
        public String url;
        public String typeName;
    }

    /**
     * 旧版详情页的多类型列表项
     */
    public static class MyMultiItemEntity extends com.teldeto.android.bean.MyMultiItemEntity {

        /**
         * The nested name shadows com.teldeto.android.bean.MyMultiItemEntity, so the superclass
         * must be written fully qualified; date and type pass straight to it.
         */
        public MyMultiItemEntity(Object date, int type) {
            super(date, type);
        }
    }
}
