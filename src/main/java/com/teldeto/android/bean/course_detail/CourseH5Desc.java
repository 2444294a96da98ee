/*
 * Course description row that carries a page URL, typed COURSE_H5_DESC_TYPE.
 */
package com.teldeto.android.bean.course_detail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CourseH5Desc implements MultiItemEntity {
    public String h5Url;

    public CourseH5Desc(String h5Url) {
        this.h5Url = h5Url;
    }

    @Override
    public int getItemType() {
        return CourseDetailEntry.COURSE_H5_DESC_TYPE;
    }
}
