/*
 * Task center response. result carries the user's point and score totals as strings and two lists:
 * novice tasks with their rewards and status, and daily tasks with point and score rewards. Novice
 * tasks also carry a UI-only isLast flag and a settable status.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 任务中心(user/taskinfo): 新手任务与日常任务
 */
public class MyTaskClassResult extends Result {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean extends Entity {
        /**
         * Totals are strings here while per-task rewards are ints, so any sum needs parsing.
         */
        private String point;
        private String score;
        private List<NoviceBean> novice;
        private List<DailyTaskBean> dailyTask;

        public String getPoint() {
            return point;
        }

        public String getScore() {
            return score;
        }

        public List<NoviceBean> getNovice() {
            return novice;
        }

        public List<DailyTaskBean> getDailyTask() {
            return dailyTask;
        }

        public static class NoviceBean extends Entity {
            private int taskId;
            private String title;
            private String img;
            private int experience;
            private int score;
            private int status;

            /**
             * 界面状态: 新手任务的最后一条
             */
            public boolean isLast;

            /**
             * isLast starts false after parsing unless the screen sets it.
             */
            public int getTaskId() {
                return taskId;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public int getExperience() {
                return experience;
            }

            public int getScore() {
                return score;
            }

            public int getStatus() {
                return status;
            }

            /**
             * The only setter among the task fields, so a task's status can change locally after
             * parsing.
             */
            public void setStatus(int status) {
                this.status = status;
            }
        }

        public static class DailyTaskBean extends Entity {
            private String title;
            private String desc;
            private String img;
            private int point;
            private int score;
            /**
             * scoreName labels the score reward next to the numeric point and score.
             */
            private String scoreName;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getImg() {
                return img;
            }

            public int getPoint() {
                return point;
            }

            public int getScore() {
                return score;
            }

            public String getScoreName() {
                return scoreName;
            }
        }
    }
}
