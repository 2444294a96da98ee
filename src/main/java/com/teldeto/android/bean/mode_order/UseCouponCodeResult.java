/*
 * Gson model of the response to applying a coupon code: the new price, the discount value and the
 * per-course prices.
 */
package com.teldeto.android.bean.mode_order;

import java.util.List;

/**
 * 优惠码返回数据
 */
public class UseCouponCodeResult extends com.teldeto.android.bean.Result {

    public Result result;

    public static class Result {
        public String price;//返回的价格
        public String discount_value;//优惠折扣
        /**
         * Same element type as DiscountResult.Discount.coursePrice.
         */
        public List<DiscountResult.CoursePrice> coursePrice;
    }
}
