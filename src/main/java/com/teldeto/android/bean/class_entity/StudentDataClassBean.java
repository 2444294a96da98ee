/*
 * Holds one lesson in a student's timetable: plan id, course, section and its description, play
 * mode, status, start and end time, subject and teacher.
 */
package com.teldeto.android.bean.class_entity;

import com.teldeto.android.bean.Entity;

/**
 * 学生课表中的一节课
 */
public class StudentDataClassBean extends Entity {
    private String planId;
    private String courseName;
    private String sectionName;
    private String sectionDesc;
    private int playMode;
    private int status;
    private String stime;
    /**
     * Unlike the private fields above, which other code can only read through getters, etime,
     * subjectName and teacherInfo are public and have no getters, so callers read and assign them
     * directly.
     */
    public String etime;
    public String subjectName;
    public TeacherInfo teacherInfo;

    public String getPlanId() {
        return planId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getSectionDesc() {
        return sectionDesc;
    }

    public int getPlayMode() {
        return playMode;
    }

    public int getStatus() {
        return status;
    }

    public String getStime() {
        return stime;
    }

    public static class TeacherInfo extends Entity {
        public String teacherName;
        public String teacherImage;
    }
}
