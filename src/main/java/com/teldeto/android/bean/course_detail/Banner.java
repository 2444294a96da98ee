/*
 * Banner row for the course detail list; getItemType returns BANNER_TYPE so the multi-item adapter
 * can pick its layout, and the row carries the image URL, trial-viewing flag and plan ID.
 */
package com.teldeto.android.bean.course_detail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Banner implements MultiItemEntity {
    public String imageUrl;
    public boolean isTrySee;//true 表示可以试看, false 表示不可以试看
    public String tryPlanId;

    public Banner(String imageUrl, boolean isTrySee, String tryPlanId) {
        this.imageUrl = imageUrl;
        this.isTrySee = isTrySee;
        this.tryPlanId = tryPlanId;
    }

    @Override
    public int getItemType() {
        return CourseDetailEntry.BANNER_TYPE;
    }
}
