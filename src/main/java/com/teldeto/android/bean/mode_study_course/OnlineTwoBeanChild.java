/*
 * Child row of an expandable list that holds one plan's id, comment text, trial flag and sign-in
 * status. It reports item type 1 to the multi-type adapter.
 */
package com.teldeto.android.bean.mode_study_course;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 直播子条目实体
 */

public class OnlineTwoBeanChild implements MultiItemEntity {

    public int planId;
    public String sectionDesc; //教师点评
    public int trys; //试听
    public int planStatus; //is_sign  planStatus=0 是否签到显示不同状态条目


    @Override
    public int getItemType() {
        // Type 1 separates these rows from the parent rows, which report 0.
        return 1;
    }

    public OnlineTwoBeanChild(int planId, String sectionDesc, int trys, int planStatus) {
        this.planId = planId;
        this.sectionDesc = sectionDesc;
        this.trys = trys;
        this.planStatus = planStatus;
    }
}
