package com.teldeto.android.bean.mode_study_course.course_detail;

import com.teldeto.android.bean.Entity;

public class PlanItemBean extends Entity {
    public String name;//课时
    public int planId;//	id
    public String endTime;//	结课时间
    public String desc;//	单元描述 教师点评
    public String duration;//	耗时
    public String planName;//	课名
    /**
     * totalTime is an int, while duration and studyTime are Strings.
     */
    public int totalTime;
    public String orderNo;//	课次名称
    /**
     * 1 means not started and 2 means started, the same as NOT_START and HAVING_CLASS.
     */
    public int status;//	状态 1未开课 2已开课 未成为checkSign
    public int trySee;//	是是否试听
    public String startTime;//	开课时间
    public int courseType;//	课程类型
    public String studyTime;//	学习时间
    }
