/*
 * Holds one lesson in a teacher's timetable: course name and image, course type, class name and
 * plan number, section and its description, start time, status and address.
 */
package com.teldeto.android.bean.class_entity;

import com.teldeto.android.bean.Entity;

/**
 * 老师课表中的一节课
 */
public class TeacherClassEntity extends Entity {
    /**
     * Every field is private and has only a getter, so other code can read an instance but never
     * change it.
     */
    private String courseName;
    private String courseImage;
    /**
     * 3 为线下课
     */
    private int courseType;
    private String className;
    private String classPlanNum;
    private String sectionName;
    private String sectionDesc;
    /**
     * The start time stays a string here; any parsing is left to the caller.
     */
    private String stime;
    private int status;
    private String address;

    public String getCourseName() {
        return courseName;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getClassName() {
        return className;
    }

    public String getClassPlanNum() {
        return classPlanNum;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getSectionDesc() {
        return sectionDesc;
    }

    public String getStime() {
        return stime;
    }

    public int getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }
}
