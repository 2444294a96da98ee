/*
 * Maps the paged my-courses response: a page header with totals, and a list of Course items that
 * each carry a nested teacher. Course stores status and type as strings and converts them with
 * StringUtil.toInt, so they can be compared with the int constants on the outer class. Course also
 * serves as a multi-type list item.
 */
package com.teldeto.android.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.teldeto.android.util.StringUtil;

import java.util.List;

/**
 * 我的课程
 */

public class MyCourseResult extends Result {

    public static final int VIP_COURSE = 1;
    public static final int LIVE_COURSE = 1;
    public static final int HAVING_CLASS = 2;
    public static final int NOT_START = 1;

    public static final int BROADCAST_COURSE = 2;
    public static final int COURSE_FINISH = 3;

    public ResultBean result;

    public static class ResultBean {

        @SerializedName("totalPage")
        public int totalPage;

        @SerializedName("page")
        public int page;

        @SerializedName("totalSize")
        public String totalSize;

        @SerializedName("list")
        public List<Course> courseList;

        /**
         * True only when the given page equals totalPage exactly; with totalPage 3, page 3 gives
         * true and page 2 or 4 gives false.
         */
        public boolean isLasePage(int page) {
            return page == totalPage;
        }
    }

    public static class Course implements MultiItemEntity {

        @SerializedName("subjectName")
        public String subjectName;

        @SerializedName("sectionOrderNo")
        public String sectionOrderNo;

        @SerializedName("isMember")
        public String isMember;

        @SerializedName("courseImg")
        public String courseImg;

        @SerializedName("courseId")
        public String courseId;

        @SerializedName("classId")
        public String classId;

        @SerializedName("planCount")
        public String planCount;


        @SerializedName("courseStatus")
        public String courseStatus;

        @SerializedName("courseName")
        public String courseName;

        @SerializedName("courseType")
        public String courseType;

        @SerializedName("startTime")
        public String startTime;

        @SerializedName("noteNum")
        public String noteNum;

        public int dataType;

        /**
         * Only the exact string "1" counts, so null, "0" or "true" give false.
         */
        public boolean isMember() {
            return "1".equals(isMember);
        }

        /**
         * Converts the string status with StringUtil.toInt so it can be compared with the int
         * constants.
         */
        public int getIntStatus() {
            return StringUtil.toInt(courseStatus);
        }

        public int getIntCourseType() {
            return StringUtil.toInt(courseType);
        }

        @SerializedName("teacherInfo")
        public TeacherInfoBean teacherInfo;

        @Override
        public int getItemType() {
            // Returns the fixed type 5 for every course, whatever dataType holds, so a multi-type
            // adapter puts all courses under one view type.
            return 5;
        }
    }

    public static class TeacherInfoBean {
        @SerializedName("adminThumbSma")
        public String adminThumbSma;

        @SerializedName("adminRealName")
        public String adminRealName;

    }
}
