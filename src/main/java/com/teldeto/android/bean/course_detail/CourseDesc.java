/*
 * Description row built from a course detail response, typed COURSE_DESC_TYPE.
 */
package com.teldeto.android.bean.course_detail;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.teldeto.android.util.NumberUtil;

public class CourseDesc implements MultiItemEntity {
    public String name;
    public String date;
    public int planCount;
    public String price;
    public String makePrice;
    public boolean isSupport;//是否支持研云币支付
    public String teachers;

    /**
     * Copies fields from result, which must not be null; isSupport is true only when priceType
     * equals 1, and teachers is the joined string from getTeachers.
     */
    public CourseDesc(CourseDetailResult.Result result, int planCount) {
        this.name = result.courseName;
        this.date = result.courseTime;
        this.planCount = planCount;
        this.price = result.price;
        this.makePrice = result.marketPrice;
        this.isSupport = result.priceType == 1;
        this.teachers = result.getTeachers();
    }

    /**
     * True only when makePrice converts to a number above zero, so a makePrice of "0" gives false.
     */
    public boolean isHaveMakePrice() {
        return NumberUtil.stringToDouble(makePrice) > 0;
    }

    @Override
    public int getItemType() {
        return CourseDetailEntry.COURSE_DESC_TYPE;
    }
}
