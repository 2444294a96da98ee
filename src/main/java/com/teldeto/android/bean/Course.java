/*
 * Course bean parsed from JSON with renamed fields that also acts as a filterable item: accept
 * compares grade, subject and course type names against the ids chosen in a filter.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;
import com.teldeto.android.widget.filter.IFilterable;

import java.util.Map;

public class Course
        implements IFilterable {

    @SerializedName("courseId")
    public int id;
    @SerializedName("cate")
    public String subject;
    public String grade;
    public String courseType;
    public int feeType;
    @SerializedName("title")
    public String name;
    public int comment;
    public String score;
    @SerializedName("thumbMed")
    public String thumb;
    public String city;
    public String org;
    public String price;
    @SerializedName("userTotal")
    public int studentSize;

    public int status;

    public boolean isFree() {
        return feeType == 0;
    }

    /**
     * Maps "1", "2" and "3" to the live, recorded and offline class labels; null and any other
     * code are returned unchanged.
     */
    public String getCourseType() {
        // 未知类型时原样返回
        String ct = courseType;
        if (ct == null) {
            return ct;
        }
        switch (courseType) {
            case "1":
                ct = "直播课";
                break;
            case "2":
                ct = "录播课";
                break;
            case "3":
                ct = "线下课";
                break;
        }
        return ct;
    }

    @Override
    public boolean accept(Object filterCondition) {
        // The condition must be a map holding all three keys, since each value unboxes to int; 0
        // means no filter for that field. Example: grade 0 and subject 3 passes only when
        // Subject.getSubjectName(3) equals subject.
        Map<String, Integer> condition = (Map<String, Integer>) filterCondition;

        int gradeId = condition.get("grade");
        if (gradeId != 0) {
            String gradeData = Grade.getGradeName(gradeId);
            if (!gradeData.equals(grade)) {
                return false;
            }
        }
        int subjectId = condition.get("subject");
        if (subjectId != 0) {
            String subjectData = Subject.getSubjectName(subjectId);
            if (!subjectData.equals(subject)) {
                return false;
            }
        }
        int courseTypeId = condition.get("courseType");
        if (courseTypeId != 0) {
            String courseTypeData = CourseType.getCourTypeName(courseTypeId);
            // Compares with the label from getCourseType, not the raw code stored in courseType.
            if (!courseTypeData.equals(getCourseType())) {
                return false;
            }
        }
        return true;

    }

    /**
     * Status codes 1 to 3, read only by the three is-methods below.
     */
    private static int STATUS_NOT_STARTED = 1;
    private static int STATUS_LIVE = 2;
    private static int STATUS_FINISHED = 3;

    public boolean isNotStarted() {
        return status == STATUS_NOT_STARTED;
    }

    public boolean isLive() {
        return status == STATUS_LIVE;
    }
    public boolean isFinished() {
        return status == STATUS_FINISHED;
    }
}
