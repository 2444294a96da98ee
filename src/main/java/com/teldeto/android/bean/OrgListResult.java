/*
 * Maps a paged organization list whose entries show teacher, course and student counts through
 * capped display getters.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 机构列表
 */

public class OrgListResult extends Result {
    public ResultBean result;

    public static class ResultBean {

        public int pageTotal;

        public int total;

        public int page;

        public List<DataBean> data;
    }

    public static class DataBean {

        public String cityName;

        public String subdomain;

        public String orgImg;

        public String orgId;

        public String teacherNum;

        public String courseNum;

        public String studnetNum;

        public String provinceName;

        public String address;

        public String subname;

        public String name;

        /**
         * Null gives "0", and a string longer than three characters gives "999+", so "1000" shows
         * as 999+ while "999" is returned unchanged.
         */
        public String getTeacherNum() {
            if (teacherNum == null) {
                return "0";
            } else {
                return teacherNum.length() > 3 ? "999+" : teacherNum;
            }
        }

        /**
         * Same rule as getTeacherNum: null gives "0", "1500" gives "999+", and "42" stays "42".
         */
        public String getCourseNum() {
            if (courseNum == null) {
                return "0";
            } else {
                return courseNum.length() > 3 ? "999+" : courseNum;
            }
        }

        /**
         * Same cap for the student count; "0999" would also become 999+, since the length of the
         * string is checked, not its value.
         */
        public String getStudnetNum() {
            if (studnetNum == null) {
                return "0";
            } else {
                return studnetNum.length() > 3 ? "999+" : studnetNum;
            }
        }


    }
}
