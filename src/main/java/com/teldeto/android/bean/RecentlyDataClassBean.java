/*
 * Read-only record for one lesson in the recent-live list; it has no setters, so it is only filled
 * by parsing. Identifier types differ: planId is a string while courseId is an int.
 */
package com.teldeto.android.bean;

/**
 * 最近直播中的一节课
 */
public class RecentlyDataClassBean extends Entity {
    private String planId;
    private int courseId;
    private String courseName;
    private String courseImg;
    /**
     * 3 为线下课
     */
    private int courseType;
    private String sectionName;
    private int status;
    /**
     * The start time is kept as raw text, so formatting or comparing it needs parsing first.
     */
    private String stime;
    private String address;
    /**
     * isSign and trys are int flags, and a missing key reads as 0.
     */
    private int isSign;
    private int trys;

    public String getPlanId() {
        return planId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getSectionName() {
        return sectionName;
    }

    public int getStatus() {
        return status;
    }

    public String getStime() {
        return stime;
    }

    public String getAddress() {
        return address;
    }

    public int getIsSign() {
        return isSign;
    }

    public int getTrys() {
        return trys;
    }
}
