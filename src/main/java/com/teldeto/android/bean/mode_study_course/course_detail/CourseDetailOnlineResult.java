package com.teldeto.android.bean.mode_study_course.course_detail;

import com.teldeto.android.bean.Result;

import java.util.ArrayList;

/**
 * 直播、录播课单元详情接口
 */
public class CourseDetailOnlineResult extends Result {

    public ResultEntrity result;

    public class ResultEntrity {
        public String courseName;//课程名
        public String imgUrl;//课程图片
        public String decUrl;//详情页
        public String shareContent;//分享内容
        public String shareUrl;//分享链接
        public String groupName;//	课程分组名称
        /**
         * Uses the same codes as StudyCourseResult LIVE_COURSE, RECORDED_COURSE and
         * OFFLINE_COURSE.
         */
        public int courseType; //课程类型 情况三种 直播课1 录播课2 线下课3
        public int courseId;//	课程ID
        public String price;//	课程价格
        /**
         * 0 means paid and 1 means free.
         */
        public int isFree; //	是否0收费,1免费
        public int planNum; //	课程安排数
        public String planTime; //	课程总课时
        public String planName; //	课程安排名
        public int isMember; //	当前用户是否报名
        public ArrayList<ClassList> classList = new ArrayList<ClassList>();
        public ArrayList<TeacherInfo> teacherInfo = new ArrayList<TeacherInfo>();
        /**
         * groupTeacher reuses TeacherInfo here, while StudyCourseResult has a separate
         * GroupTeacherInfo class.
         */
        public ArrayList<TeacherInfo> groupTeacher = new ArrayList<TeacherInfo>();
        public class TeacherInfo{
            public int teacherId;//教师id
            public String realName;//教师名
            public String thumbMed;//头像
            public String desc;//教师资历
        }

        public class ClassList {
            //classId   1-老师id   2-班次Id
            public String classId;
            public String name;
            public String userName;
            public int isMinPrice; //	是否是最低价格 1是 0否
            public int isSign; //	是否签到
            public int checkSign; //	是否结束课程
            public String groupPrice; // 分组的课程价格

            public ArrayList<ListItem> plans = new ArrayList<ListItem>(); //课程列表

            public class ListItem {
                public int planId; //	id
                public String name; //课程名
                /**
                 * 1 and 2 match NOT_START and HAVING_CLASS.
                 */
                public int status; //	状态 1 未开始 2已开课
                public String desc; //单元描述（老师点评）
                public String orderNo; //课次名
                public String startTime; //开课时间
                public String endTime; //结课时间
                /**
                 * 1 and 0 match YES_TRYSEE and NOT_TRYSEE.
                 */
                public int trySee; //是否试听课 1是 0不是
            }
        }
    }
}
