/*
 * Models the study-center response, bound by Gson to JSON keys. ResultBean holds counts, user
 * info, a seminar, grades and this week's courses. UserInfoBean, ThisWeekCourseItem and Seminar
 * implement MultiItemEntity and report item types 1, 2 and 3 through getItemType, so one
 * multi-type list can hold them side by side. A few getters turn raw strings into display values,
 * such as blanking a "0" count.
 */
package com.teldeto.android.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.teldeto.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class StudyCenterResult extends Result {

    /**
     * Item-type codes returned by getItemType: USER_TYPE here, THIS_WEEK_COURSE_TYPE, and
     * SEMINAR_TYPE below with value 3.
     */
    public static final int USER_TYPE = 1;
    public static final int THIS_WEEK_COURSE_TYPE = 2;

    /**
     * WAIT_START, BROADCAST_LIVE, REPLAY, NO_REPLAY and COURSE_TYPE form a numbering apart from
     * the item types. REPLAY and SEMINAR_TYPE share the value 3, so a value from one group cannot
     * be checked against the other.
     */
    public static final int WAIT_START = 1;
    public static final int REPLAY = 3;
    public static final int BROADCAST_LIVE=2;
    public static final int NO_REPLAY = 4;
    public static final int SEMINAR_TYPE = 3;
    public static final int COURSE_TYPE = 5;


    public ResultBean result;

    public static class ResultBean {

        @SerializedName("courseCount")
        public String courseCount;

        @SerializedName("homeworkCountNum")
        public String homeworkCount;

        @SerializedName("studyUnreadNum")
        public String studyUnreadNum;

        @SerializedName("dateTime")
        public String dateTime;

        @SerializedName("userInfo")
        public UserInfoBean userInfo;

        @SerializedName("seminar")
        public Seminar seminar;

        /**
         * Bound to the JSON key studentClass, not grade; the annotation, not the field name,
         * decides the key, so renaming the field keeps the binding.
         */
        @SerializedName("studentClass")
        public ArrayList<IdNameBean> grade;

        /**
         * The key is spelled coursePosizition as it stands. The raw string is kept, and
         * getSelectPosition converts it to an int through StringUtil.toInt on every call.
         */
        @SerializedName("coursePosizition")
        public String selectPosition;

        public int getSelectPosition() {
            return StringUtil.toInt(selectPosition);
        }

        @SerializedName("thisWeekCourse")
        public List<ThisWeekCourseBean> thisWeekCourse;

        public String getHomeworkCount() {
            // Only an exact "0" is blanked: "0" gives "", "3" stays "3", and null is returned as
            // null because "0".equals(null) is false. getStudyUnreadNum applies the same rule.
            if (("0").equals(homeworkCount)) {
                return "";
            }
            return homeworkCount;
        }
        public String getStudyUnreadNum() {
            if (("0").equals(studyUnreadNum)) {
                return "";
            }
            return studyUnreadNum;
        }

    }


    /**
     * 用户的学习信息
     */
    public static class UserInfoBean  implements MultiItemEntity{

        @SerializedName("level")
        public String level;

        @SerializedName("levelName")
        public String levelName;

        @SerializedName("exper")
        public String exper;

        @SerializedName("signDays")
        public int signDays;

        @SerializedName("nextEx")
        public int nextEx;

        @SerializedName("nextLevelName")
        public String nextLevelName;

        @SerializedName("userName")
        public String userName;

        @SerializedName("thumbMed")
        public String thumbMed;

        public boolean isSign (){
            // True only when isDaySign is exactly "1"; "0", null or any other text reads as not
            // signed.
            return "1".equals(isDaySign);
        }


        public void setSign(boolean sign) {
            // Stores "1", after which isSign returns true.
            isDaySign =  "1";
        }

        @SerializedName("isDaySign")
        public String isDaySign;

        @SerializedName("userScore")
        public String userScore;

        @Override
        public int getItemType() {
            return USER_TYPE;
        }
    }


    /**
     * 本周课程
     */
    public static class ThisWeekCourseItem implements MultiItemEntity{

        public String date;
        public String liveCount;
        public List<ThisWeekCourseBean> thisWeekCourse;

        public ThisWeekCourseItem(List<ThisWeekCourseBean> list) {
            // Keeps the list passed in rather than a copy, so later changes to that list show
            // through this item.
            this.thisWeekCourse = list;
        }

        @Override
        public int getItemType() {
            return THIS_WEEK_COURSE_TYPE;
        }
    }
    public static class Seminar implements MultiItemEntity{

        public String appurl;

        public String img;

        public String name;

        public String url;

        @Override
        public int getItemType() {
            return SEMINAR_TYPE;
        }

    }


    /**
     * 本周课程实体
     */
    public static class ThisWeekCourseBean  {

        /**
         * Gson leaves ints that are absent from the JSON at 0, so classId, status, price and the
         * other int fields read 0 when missing.
         */
        @SerializedName("classId")
        public int classId;

        @SerializedName("className")
        public String className;

        @SerializedName("courseName")
        public String courseName;

        @SerializedName("courseThumbBig")
        public String courseThumbBig;

        @SerializedName("currentPosition")
        public int currentPosition;

        @SerializedName("startTime")
        public String startTime;

        @SerializedName("dateTime")
        public String dateTime;

        @SerializedName("endTime")
        public String endTime;

        @SerializedName("playbackDesc")
        public int playbackDesc;

        @SerializedName("price")
        public int price;

        @SerializedName("sectionDesc")
        public String sectionDesc;

        @SerializedName("sectionName")
        public String sectionName;

        @SerializedName("status")
        public int status;

        @SerializedName("courseThumbSmall")
        public String courseThumbSmall;

        /**
         * planId and courseId arrive as strings while classId is an int, so comparing them needs a
         * conversion.
         */
        @SerializedName("planId")
        public String planId;

        @SerializedName("playMode")
        public int playMode;

        @SerializedName("subjectName")
        public String subjectName;

        @SerializedName("courseId")
        public String courseId;

        @SerializedName("teacherThumbBig")
        public String teacherThumbBig;

        @SerializedName("courseThumbMed")
        public String courseThumbMed;

        @SerializedName("courseType")
        public int courseType;

        @SerializedName("subdomain")
        public String subdomain;



    }

}
