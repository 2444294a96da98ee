/*
 * Maps a paged teacher list whose entries carry counts and ratings as strings, with getScore
 * shortening the score for display.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 机构老师列表
 */

public class OrgTeahchersResult extends Result{
    public ResultBean result;

    public static class ResultBean {

        public int pageTotal;

        public int total;

        public int page;

        public List<DataBean> data;


    }

    public static class DataBean {

        public int teacherId;
        public String subjectName;

        public String userTotal;

        public String grade;

        public String name;

        public String thumbMed;

        public String courseTotalTime;

        public String score;

        /**
         * Null gives "0", and a longer score keeps only its first three characters, so "4.567"
         * becomes "4.5" while "4.5" stays as it is.
         */
        public String getScore() {
            if (score == null) {
                return "0";
            } else {
                return score.length() > 3 ? score.substring(0, 3) : score;
            }
        }

        public String years;

        /**
         * Plain getters with no null handling, unlike getScore.
         */
        public String getUserTotal() {
            return userTotal;
        }

        public String getCourseTotal() {
            return courseTotal;
        }

        public String getScoreTotal() {
            return scoreTotal;
        }

        public String courseTotal;

        public String scoreTotal;
    }
}
