/*
 * Parent row of an expandable list that holds OnlineTwoBeanChild rows through
 * AbstractExpandableItem and carries a plan's header fields. It reports level 0 and item type 0,
 * so the multi-type adapter draws it apart from its children, which report type 1.
 */
package com.teldeto.android.bean.mode_study_course;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 直播父条目实体
 */

public class OnlineTwoBeanParent extends AbstractExpandableItem<OnlineTwoBeanChild> implements  MultiItemEntity{
    //卡头上条目
    public int planId;
    public String startTime;
    public int planStatus; //is_sign  planStatus=0 是否签到显示不同状态条目
    public String sectionName;//单元名
    public String sectionDesc;//教师点评
    public String subjectName;//科目
    public int trys;

    /**
     * Per the comments, 0 means collapsed, 1 expanded and -1 no child rows. The constructor always
     * overwrites this default of 0.
     */
    public int openStatus = 0; //item 原来的状态取消  0 - 0,  1 - 1,  2 - -1
    //0表示收起  1表示展开，-1表示 没有子条目

    @Override
    public int getLevel() {
        // Level 0 puts this item at the top of the expandable hierarchy.
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }


    public OnlineTwoBeanParent(int planId, int trys, String sectionName,String sectionDesc, String startTime,
                               int planStatus, String subjectName, int openStatus) {
        this.planId = planId;
        this.trys = trys;
        this.sectionName = sectionName;
        this.sectionDesc = sectionDesc;
        this.startTime = startTime;
        this.planStatus = planStatus;
        this.subjectName = subjectName;
        this.openStatus = openStatus;
    }
}
