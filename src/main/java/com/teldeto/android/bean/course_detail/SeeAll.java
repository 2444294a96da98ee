/*
 * See-all row shared by three sections: every instance returns SEE_ALL_TYPE, and the type field
 * tells which section the row belongs to.
 */
package com.teldeto.android.bean.course_detail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SeeAll implements MultiItemEntity {
    public static final int SEE_ALL_COURSE = 1;
    public static final int SEE_ALL_COMMENT = 2;
    public static final int SEE_ALL_COURSE_FILE = 3;

    public int type = SEE_ALL_COURSE;

    /**
     * The field initializer runs first, and this assignment then replaces SEE_ALL_COURSE with the
     * argument.
     */
    public SeeAll(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return CourseDetailEntry.SEE_ALL_TYPE;
    }

}
