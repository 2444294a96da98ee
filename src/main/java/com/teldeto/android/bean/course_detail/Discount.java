/*
 * Discount row, typed COURSE_DISCOUNT_TYPE, whose time fields are strings that getTime can cut
 * down to the date alone.
 */
package com.teldeto.android.bean.course_detail;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.teldeto.android.util.DateTimeUtil;

import java.text.ParseException;

public class Discount implements MultiItemEntity {
    public String discountId;
    public String name;
    public String discountValue;
    public String minFee;
    public String cutName;
    public String startTime;
    public String endTime;

    /**
     * Reformats the given full date-time to date only. On a ParseException it returns
     * wrongTime as it is.
     */
    public String getTime(String wrongTime) {
        // Parses with the full date-time pattern into a long, then formats that value with the
        // date-only pattern; only ParseException is caught, and its stack trace is printed before
        // falling through.
        try {
            return DateTimeUtil.getDateStringByPattern(DateTimeUtil.stringToLong(wrongTime,
                    "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return wrongTime;
    }

    @Override
    public int getItemType() {
        return CourseDetailEntry.COURSE_DISCOUNT_TYPE;
    }
}
