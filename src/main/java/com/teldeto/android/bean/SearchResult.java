/*
 * Search response: result holds paging counts and a list of Course entries, each with its
 * teachers. Course keeps most values as strings. Its helpers turn the "1" flag strings into
 * booleans and parse the type, progress and status strings into ints, which line up with the
 * LIVE_COURSE/BROADCAST_COURSE and NOT_START/HAVING_CLASS/COURSE_FINISH constants declared here.
 */
package com.teldeto.android.bean;

import com.teldeto.android.util.StringUtil;

import java.util.List;

/**
 * 搜索的结果
 */
public class SearchResult extends Result {
    //课程类型, 1-互动直播课 2-录播课
    public static final int LIVE_COURSE=1;
    public static final int BROADCAST_COURSE=2;

    //课程进度, 1-未开课 2-已开课 3-已结束
    public static final int NOT_START=1;
    public static final int HAVING_CLASS=2;
    public static final int COURSE_FINISH=3;

    public ResultBean result;

    public static class ResultBean {
        public int page; //": "1",</br>
        public int totalPage; //": "1", int</br>
        public int total; //int</br>
        public List<Course> list; //":[], 列表</br>
    }

    public static class Course {
        public String courseId; //": "2873", 课程ID</br>
        public String classId; //": "308", 课程班级ID</br>
        public String courseName; //": "你的课", 课程名称</br>
        public String subject; //": "初中-物理", 学科</br>
        public String price; //": 199.0, 价格</br>
        public String marketPrice;
        public String progress; //": "未开课", 课程状态</br>
        public String progressStatus; //": "1", 课程状态</br>
        public String nextPlanName; //": "1234", 下次课程计划名称</br>
        public String nextPlanTime; //": "2015-11-27 13:22 至2015-11-27 13:22", 下次上课时间, 需要UI拼接</br>
        public String planCount; //": "1", 课时数</br>
        public String courseType; //": "1", 课程类型</br>
        public String trySee; //": "1", 是否试听 1-试听</br>
        public String status; //": "1", 课程状态</br>
        public String isSignUp; //": "1", 是否已经报名 1-已报名 0-未报名</br>
        public List<Teacher> teacherInfo; //": teacherInfo,//老师信息</br>

        public boolean isSignUp(){
            // Only the exact string "1" counts as signed up; "0", null or any other value gives
            // false, and calling equals on the literal avoids a null dereference.
            return "1".equals(isSignUp);
        }

        /**
         * 未开课，已开课，已结束
         */
        public int getIntProgress(){
            // Parsing is delegated to StringUtil.toInt; for "2" this yields 2, matching
            // HAVING_CLASS.
            return StringUtil.toInt(progressStatus);
        }

        /**
         * 1 未发布 2发布
         */
        public int getIntStatus(){
            return StringUtil.toInt(status);
        }

        /**
         * 1.直播课程，2.录播课程
         */
        public int getIntType(){
            // A courseType of "1" gives 1, equal to LIVE_COURSE, and "2" gives BROADCAST_COURSE.
            return StringUtil.toInt(courseType);
        }

        /**
         * 是否可以试看
         */
        public boolean isTrySee(){
            // Same exact-"1" rule as isSignUp.
            return "1".equals(trySee);
        }

    }

    public static class Teacher{
        public String teacherId;
        public String realName;
        public String desc;
        public String thumbMed;

    }

}
