/*
 * Request parameters for a study-center course list. The nested Params holds the user, course and
 * class ids, the course status and the paging values, and an instance of it is handed to the
 * BaseParams constructor.
 */
package com.teldeto.android.bean.mode_study_course;

import com.teldeto.android.UserManager;
import com.teldeto.android.bean.BaseParams;

/**
 * 学习中心-课程列表
 */
public class StudyCourseParams<T> extends BaseParams {

    public StudyCourseParams(Object params) {
        super(params);
    }

    public static class Params {
        /**
         * Read when each Params is built, so it holds the user who is logged in at that moment.
         */
        public int userId = UserManager.getInstance().getLoginUid();
        public int courseId;//课程ID
        public int classId;//班级ID
        public int type;//课程状态 未开课  NOT_START = 1; 已开课HAVING_CLASS = 2;已结束COURSE_FINISH = 3;
        /**
         * page and length together pick the slice, for example page 2 with length 10.
         */
        public int page;//当前页
        public int length;//每页条数

        public Params(int courseId,int classId, int type, int page, int length) {
            this.courseId = courseId;
            this.classId = classId;
            this.type = type;
            this.page = page;
            this.length = length;
        }
    }
}
