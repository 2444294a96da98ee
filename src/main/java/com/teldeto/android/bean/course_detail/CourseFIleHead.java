/*
 * Header row for the course resource section; its only behavior is returning
 * COURSE_RESOURCE_HEAD_TYPE.
 */
package com.teldeto.android.bean.course_detail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CourseFIleHead implements MultiItemEntity {
    @Override
    public int getItemType() {
        return CourseDetailEntry.COURSE_RESOURCE_HEAD_TYPE;
    }

}
