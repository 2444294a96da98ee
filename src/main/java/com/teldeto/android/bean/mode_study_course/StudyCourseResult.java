package com.teldeto.android.bean.mode_study_course;

import com.teldeto.android.bean.Result;

import java.util.ArrayList;

/**
 * 学习中心-课程列表
 * course 课程信息
 * plans  课程计划表
 */
public class StudyCourseResult extends Result {
    //课程状态
    public static final int NOT_START = 1;
    /**
     * The status codes are shared with StudyCourseParams.Params.type and with the plan status
     * fields (1 not started, 2 started).
     */
    public static final int HAVING_CLASS = 2;
    public static final int COURSE_FINISH = 3;

    /**
     * These are the values for classType and courseType. Offline courses add a third value, 3.
     */
    public static final int LIVE_COURSE = 1; //直播课
    public static final int RECORDED_COURSE = 2; //录播课

    public static final int OFFLINE_COURSE = 3; //线下课程

    /**
     * These are the values of the trys and trySee flags.
     */
    public static final int NOT_TRYSEE = 0; //不是试听课
    public static final int YES_TRYSEE = 1; //是试听课

    public ResultEntrity result;

    public class ResultEntrity {
        public CourseEntrity course;
        /**
         * The list starts empty, so a constructed entity has no null plans list.
         */
        public ArrayList<CourseList> plans = new ArrayList<CourseList>();

        public class CourseEntrity {
            public int classType; //课程类型  1 直播课 2录播
            public String title;//课名

            public ArrayList<TeacherInfo> teachers = new ArrayList<TeacherInfo>();//班主任老师列表
            public class TeacherInfo {
                public int teacherId; //老师ID
                public String realName; //老师名
                public String thumbMed; //头像
            }

            public ArrayList<GroupTeacherInfo> groupTeacher = new ArrayList<GroupTeacherInfo>(); //课程老师列表
            public class GroupTeacherInfo{
                public int teacherId; //老师ID
                public String realName; //老师名
                public String thumbMed; //头像
            }

            //直播相关属性 已开课 HAVING_CLASS = 2;
            public int status; //课程状态
            public String buyTime; //购买时间
            public String startTime; //开课时间
            public String endTime; //结课时间
            public int balanceClassHour; //剩余课时
            public String schoolName; //开课校区
            public String nextDesc; //下次课老师点评
            public String nextStartTime; //下次课开课时间
            /**
             * nextId is a String, while planId is an int elsewhere.
             */
            public String nextId; //下次课ID
            public String nextName; //下次课课时
        }


        public class CourseList {
            //直播共用 未开课
            public int planId; //计划id
            /**
             * Uses the same 0, 1 and -1 codes as OnlineTwoBeanParent.openStatus, which is built
             * from these rows.
             */
            public int openStatus = 0; //item原来的状态取消  0 - 0,  1 - 1,  2 - -1
            //0表示收起  1表示展开，-1表示 没有子条目

            public String subjectName;//科目
            public String sectionDesc; //老师点评
            public String sectionName;//单元名
            public int trys; //试听
            public String startTime;
            public int planStatus; //is_sign  planStatus=0 是否签到显示不同状态条目
        }
    }
}
