/*
 * Gson-mapped discount voucher: its id, display name and the cut label shown as negative amount
 * text.
 */
package com.teldeto.android.bean.mode_unsign_course;

import com.google.gson.annotations.SerializedName;
import com.teldeto.android.bean.Entity;

/**
 *
 * 抵用券
 */

public class CourseDiscountBean extends Entity {
    @SerializedName("discountId")
    public int discountId; //": 1,
    @SerializedName("name")
    public String name; //": 抵扣红包面值10,
    @SerializedName("cutName")
    public String cutName; //": -￥10
}
