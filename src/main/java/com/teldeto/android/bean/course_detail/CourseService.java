/*
 * Service row whose content is the joined service names set by
 * CourseDetailResult.Result.getServices.
 */
package com.teldeto.android.bean.course_detail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CourseService implements MultiItemEntity {
    public String content;

    @Override
    public int getItemType() {
        return CourseDetailEntry.COURSE_SERVICE;
    }
}
