/*
 * Paged request parameters for a course's comments.
 */
package com.teldeto.android.bean.course_detail;

import com.teldeto.android.UserManager;

public class CommentParams {

    /**
     * courseId：课程id
     * length：页面条数
     * page：页编号
     * score：学生对班级评论的分数
     * time：时间戳
     * userId：学生id
     */

    public int userId;
    public int length;
    public String courseId;
    public String planId;
    public int page;
    public int score = 0;
    public String time;

    /**
     * userId is read from the logged-in user at construction time; score stays 0, and planId and
     * time stay null unless assigned.
     */
    public CommentParams(int page, int length, String courseId) {
        this.page = page;
        this.length = length;
        this.courseId = courseId;
        userId = UserManager.getInstance().getLoginUid();
    }
}
