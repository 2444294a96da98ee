/*
 * Request parameters for one course's details.
 */
package com.teldeto.android.bean.course_detail;

import com.teldeto.android.UserManager;

public class CourseDetailParams {

    public String courseId;
    public String userId;
    public int version;

    /**
     * userId is read from the logged-in user and stored as a string; version is fixed at 1.
     */
    public CourseDetailParams(String courseId) {
        this.courseId = courseId;
        this.userId = String.valueOf(UserManager.getInstance().getLoginUid());
        this.version = 1;
    }
}
