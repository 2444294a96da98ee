/*
 * One lesson plan row, typed COURSE_PLAN_TYPE, with timing, video and live fields plus attached
 * exercises and exams. getPlanExtend merges both attachment lists behind the PlanExtend interface,
 * so one list can show a name and a type label for each entry whichever kind it is.
 */
package com.teldeto.android.bean.course_detail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class PlanContent implements MultiItemEntity {
    public static final int NO_START = 1;
    public static final int LIVE = 2;
    public static final int FINISH = 3;

    public String startTime;
    public String playMode;
    public String trySee;
    public String totalTime;
    public String number;
    public String videoType;
    public String courseType;
    public String liveType;
    public String endTime;
    public String planId;
    public String videoId;
    public String name;
    public String status;
    public String desc;
    public List<Exercise> exercise;
    public List<Exam> exam;
    public List<PlanExtend> extendList;

    public boolean isTrySee() {
        /**
         * 回放：videoType==1替换trySee字段
         * 直播：liveType==1 替换trySee字段
         */
        return "1".equals(videoType) || "1".equals(liveType);
    }

    /**
     * Built once and cached in extendList: exercises first, then exams. Later changes to exercise
     * or exam are not reflected, and a non-null extendList set earlier is returned as it is. For
     * example, two exercises and one exam give three entries in that order.
     */
    public List<PlanExtend> getPlanExtend() {
        if (null != extendList) return extendList;
        extendList = new ArrayList<>();
        if (null != exercise) {
            extendList.addAll(exercise);
        }
        if (null != exam) {
            extendList.addAll(exam);
        }
        return extendList;
    }

    @Override
    public int getItemType() {
        return CourseDetailEntry.COURSE_PLAN_TYPE;
    }

    public interface PlanExtend {
        String getName();

        String getType();
    }

    public static class Exercise implements PlanExtend {
        public String name;
        public String exerciseId;
        public String typeName;
        public String statusName;

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getType() {
            return typeName;
        }
    }

    public static class Exam implements PlanExtend {
        public String name;
        public String examId;
        public String examType;
        public String examStatus;

        @Override
        public String getName() {
            return name;
        }

        /**
         * Maps examType "1" to the timed-exam label and "2" to the anytime-exam label; anything
         * else, including null, falls through to the in-class quiz label.
         */
        @Override
        public String getType() {
            if ("1".equals(examType)) {
                return "定时考";
            } else if ("2".equals(examType)) {
                return "随时考";
            } else {
                return "随堂测验";
            }
        }
    }
}
