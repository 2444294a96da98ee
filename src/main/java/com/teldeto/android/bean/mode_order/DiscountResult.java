/*
 * Gson model of the coupon list for an order. The response splits coupons into cash coupons and
 * coupon packs. Each Discount keeps the server's strings and offers helpers that turn its value
 * and type into numbers, and build a text for the remaining uses. isEnable and isSelected hold
 * client-side selection state, and coursePrice holds per-course prices.
 */
package com.teldeto.android.bean.mode_order;

import com.teldeto.android.util.NumberUtil;
import com.teldeto.android.util.StringUtil;

import java.util.List;

/**
 * 返回的优惠券数据
 */
public class DiscountResult extends com.teldeto.android.bean.Result {
    /**
     * 优惠券类型
     */
    public static final int MAN_JIAN = 1;
    /**
     * Each code matches a discount_type value as returned by getIntType: 1 full-reduction, 2
     * discount rate, 3 voucher, 4 card pack.
     */
    public static final int DISCOUNT = 2;
    public static final int VOUCHER = 3;
    public static final int COUPON_PACK = 4;
    /**
     * This uses the nested Result type below, not the base class.
     */
    public Result result;

    /**
     * This nested type hides com.teldeto.android.bean.Result, which is why the superclass is written
     * fully qualified.
     */
    public static class Result {
        public List<Discount> cashCoupon;//现金券
        public List<Discount> discountPack;//优惠券
    }

    public static class Discount {
        public String fk_discount;
        public String name;//优惠券名称
        public String org_name;//机构名,
        public String discount_type;//优惠券类型,(1满减优惠券,2折扣券,3代金券,4卡包)
        public String discount_value;//优惠券金额
        public String range_name;//使用范围,
        public String total_num;//发放总数,
        public String used_num;//使用个数,
        public String start_time;//开始时间,
        public String end_time;//结束时间
        public String min_fee;//使用金额满多少可用,
        public String time_limit;//是否限时卡
		public String object_id;//对象id
		/**
		 * Starts true and isSelected starts false, so a newly parsed coupon can be chosen but is
		 * not chosen yet.
		 */
		public boolean isEnable = true;
		public boolean isSelected;//优惠券是否选中，用于多选
		/**
		 * Not part of the coupon data from the server; the app fills it in.
		 */
		public String price;//不属于优惠券字段
		public String fk_discount_code;//兑换码
		public List<CoursePrice> coursePrice;//计算价格


		//获取折扣值
		public double getDisCountValue(){
			// Converts the string with NumberUtil.stringToDouble; for example "8.5" gives 8.5.
			return NumberUtil.stringToDouble(discount_value);
		}
        //获取优惠券类型
        public int getIntType() {
            // The result is compared with MAN_JIAN, DISCOUNT, VOUCHER and COUPON_PACK.
            return StringUtil.toInt(discount_type);
        }

        public String getCouponCount() {
            // For example, total_num "10" and used_num "3" give 7, so the text reads "剩余使用次数：7".
            // When the count comes out at 0 or below, for example when the two are equal, the text
            // shown is "不限使用次数".
            int count = StringUtil.toInt(total_num) - StringUtil.toInt(used_num);
            return count > 0 ? "剩余使用次数：" + count : "不限使用次数";
        }
    }

    /**
     * Pairs an object id with its discounted price as strings; UseCouponCodeResult and
     * MyCouponResult also use this type.
     */
    public static class CoursePrice {
        public String objectId;
        public String discountPrice;
    }
}
