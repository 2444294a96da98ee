/*
 * Serializable course bean with display helpers: the getters pick between paired fields, and
 * getStatusContent builds a status line from status, courseType and plan data using string
 * resources from the given Context.
 */
package com.teldeto.android.bean;

import android.content.Context;
import android.text.TextUtils;

import com.teldeto.android.R;

import java.io.Serializable;

public class BaseCourse implements Serializable {

    /*
       直播课程 : 1
       录播课程 : 2
       线下课程 : 3
    */
    public static final int LIVE_COURSE = 1;
    public static final int RECORDED_COURSE = 2;
    public static final int OFFLINE_COURSE = 3;


    public static final int NOT_START = 1; //待上课

    public static final int HAVING_CLASS= 2; //直播和线下课程-正在进行 直播：正在直播，线下课：正在上课

    public static final int COURSE_FINISH = 3; //课程完结


    public int courseType;

    public String planTime;
    public int comment;
    public String score;
    public String grade;
    public String planCount;

    public String planName;
    public int status;
    public String courseImg;
    public String attrName;


    public Teacher teachers[];
    public double price;
    public String courseName;
    public int userTotal;
    public int classId;
    public int userNum;
    public int feeType;
    public String title;
    public String courseId;
    public String thumbMed;

    /**
     * Prefers courseName, falling back to title when courseName is null or empty.
     */
    public String getCourseName() {
        return getNoEmptyString(courseName, title);
    }

    /**
     * Prefers thumbMed over courseImg by the same rule.
     */
    public String getCourseImg() {
        return getNoEmptyString(thumbMed, courseImg);
    }

    public String getUserCount() {
        // Example: userNum 0 and userTotal 35 gives "35"; any positive userNum wins.
        return userNum <= 0 ? userTotal + "" : userNum + "";

    }

    private String getNoEmptyString(String courseName, String title) {
        return TextUtils.isEmpty(courseName) ? title : courseName;
    }

    /**
     * Status picks the text first, then a recorded course always switches to the plan-count
     * string, and anything still empty falls back to the user count. Example: status HAVING_CLASS
     * with a recorded course yields plan_count, not the live text.
     */
    public String getStatusContent(Context context) {
        String statusContent = "";
        if (status == HAVING_CLASS) {
            if (courseType == LIVE_COURSE) {
                statusContent = "正在直播 " + planName;
            } else if (courseType == OFFLINE_COURSE) {
                statusContent = "正在上课 " + planName;
            }
        } else if (status == NOT_START) {
            if (TextUtils.isEmpty(planTime)) {
                statusContent = context.getString(R.string.use_count, getUserCount());
            } else {
                statusContent = planTime + "　" + planName;
            }
        } else if (status == COURSE_FINISH) {
            statusContent = "已完结";
        }

        if (courseType == RECORDED_COURSE) {
            statusContent = context.getString(R.string.plan_count, planCount);
        }
        if (TextUtils.isEmpty(statusContent)) {
            statusContent = context.getString(R.string.use_count, getUserCount());
        }

        return statusContent;
    }

    public String[] getAttrName() {
        // Splits on single spaces; a null attrName returns null rather than an empty array.
        return attrName == null ? null : attrName.split(" ");
    }

    public String getTeacherName() {
        // Only the first teacher's name is shown; a null array, an empty array or a null name
        // gives "".
        return teachers != null && teachers.length > 0 && teachers[0].teacherName != null
                ? teachers[0].teacherName : "";
    }

    public static class Teacher {
        public String teacherId;
        public String teacherName;
    }
}
