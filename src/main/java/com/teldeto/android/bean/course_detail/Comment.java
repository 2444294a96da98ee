/*
 * One student comment row in the course detail list, typed COURSE_COMMENT_TYPE; every field is a
 * string, including the score.
 */
package com.teldeto.android.bean.course_detail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Comment implements MultiItemEntity {
    public String userThumb;
    public String userName;
    public String time;
    public String comment;
    public String sectionName;
    public String studentScore;

    @Override
    public int getItemType() {
        return CourseDetailEntry.COURSE_COMMENT_TYPE;
    }
}
