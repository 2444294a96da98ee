/*
 * Header row above the plan list, typed COURSE_PLAN_HEAD_TYPE, carrying the plan count passed to
 * its constructor.
 */
package com.teldeto.android.bean.course_detail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

//教案的头部
public class PlanHead implements MultiItemEntity {

    public int planCount;

    public PlanHead(int planCount) {
        this.planCount = planCount;
    }

    @Override
    public int getItemType() {
        return CourseDetailEntry.COURSE_PLAN_HEAD_TYPE;
    }
}
