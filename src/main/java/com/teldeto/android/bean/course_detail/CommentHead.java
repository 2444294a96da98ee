/*
 * Header row above the comments, typed COURSE_COMMENT_HEAD_TYPE, carrying the plan count and
 * excellent flag given to its constructor.
 */
package com.teldeto.android.bean.course_detail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommentHead implements MultiItemEntity {
    public String planCount;
    public boolean isExcellent;

    public CommentHead(String planCount, boolean isExcellent) {
        this.planCount = planCount;
        this.isExcellent = isExcellent;
    }

    @Override
    public int getItemType() {
        return CourseDetailEntry.COURSE_COMMENT_HEAD_TYPE;
    }
}
