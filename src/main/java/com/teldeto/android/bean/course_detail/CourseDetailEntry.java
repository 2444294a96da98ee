/*
 * View-type constants for the course detail list, plus a convert hook taking a BaseViewHolder. The
 * item classes here implement MultiItemEntity directly and return one of these values from
 * getItemType.
 */
package com.teldeto.android.bean.course_detail;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface CourseDetailEntry extends MultiItemEntity {
    /**
     * Interface fields are implicitly public static final with or without the modifier; each value
     * must stay distinct, since it alone tells the row kinds apart.
     */
    public int BANNER_TYPE = 1;
    public int COURSE_DESC_TYPE = 2;
    public int COURSE_DISCOUNT_TYPE = 3;
    public int COURSE_PLAN_TYPE = 4;
    int COURSE_PLAN_HEAD_TYPE = 41;
    int COURSE_COMMENT_TYPE = 5;
    public int SEE_ALL_TYPE = 6;
    public int COURSE_SERVICE = 8;
    public int COURSE_RESOURCE_TYPE = 9;
    public int COURSE_H5_DESC_TYPE = 21;
    int COURSE_COMMENT_HEAD_TYPE = 51;
    int COURSE_RESOURCE_HEAD_TYPE = 91;

    void convert(BaseViewHolder helper);
}
