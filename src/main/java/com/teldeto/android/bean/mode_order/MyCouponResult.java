/*
 * Gson model of a page of the user's coupons. The type codes repeat those in DiscountResult, so
 * getIntType can be compared with either set. DataBean holds the paging counters and the items.
 * Each CouponData keeps the server's strings, parses its type and value into numbers, builds a
 * remaining-uses text, and holds client-side selection state. Its coursePrice uses
 * DiscountResult.CoursePrice.
 */
package com.teldeto.android.bean.mode_order;

import com.teldeto.android.bean.Result;
import com.teldeto.android.util.NumberUtil;
import com.teldeto.android.util.StringUtil;

import java.util.List;

public class MyCouponResult extends Result {
    /**
     * These match the codes in the discount_type comment: 1 full-reduction, 2 discount rate, 3
     * voucher, 4 card pack.
     */
    public static final int MAN_JIAN = 1;
    public static final int DISCOUNT = 2;
    public static final int VOUCHER = 3;
    public static final int COUPON_PACK = 4;
    /**
     * Read from the "data" key by its field name, not from "result" as in most other models here.
     */
    public DataBean data;

    /**
     * Paging counters as the server reports them; they stay 0 if missing.
     */
    public static class DataBean {
        public int totalSize;
        public int totalPage;
        public int pageSize;
        public double totalSecond;
        public int limit;
        public int page;
        public List<CouponData> items;
    }

    public static class CouponData {
		public String object_type;
        public String discount_type;//优惠券类型,(1满减优惠券,2折扣券,3代金券,4卡包)
        public String discount_value;//优惠券金额
        public String name;//优惠券名称
        public String org_name;//机构名,
        public String range_name;//使用范围,
        public String total_num;//发放总数,
        public String used_num;//使用个数,
        public String start_time;//开始时间,
        public String end_time;//结束时间,
        public String min_fee;//最低多少钱,
        public String time_limit;//是否限时卡
        public String object_id;//对象id
        public String fk_discount;//优惠券ID
		public String fk_discount_code;//优惠券兑换码ID
        public String fk_org;
        /**
         * Starts false while isEnable starts true.
         */
        public boolean isSelected;//优惠券是否选中，用于多选
		public boolean isEnable = true;
		public String price;//不属于优惠券字段
		/**
		 * Uses DiscountResult.CoursePrice, so per-course prices share one shape with
		 * DiscountResult.Discount and UseCouponCodeResult.
		 */
		public List<DiscountResult.CoursePrice> coursePrice;//计算价格

        //获取优惠券类型
        public int getIntType() {
            // StringUtil.toInt turns the type string into one of the codes above.
            return StringUtil.toInt(discount_type);
        }

        public String getCouponCount() {
            // With total_num "5" and used_num "2" this gives 3 and "剩余使用次数：3"; any count of 0 or
            // below gives "不限使用次数".
            int count = StringUtil.toInt(total_num) - StringUtil.toInt(used_num);
            return count > 0 ? "剩余使用次数：" + count : "不限使用次数";
        }

        public double getDisCountValue(){
            // For example, discount_value "20" gives 20.0.
            return NumberUtil.stringToDouble(discount_value);
        }
    }

    public static class CoursePrice {
        public String objectId;
        public String discountPrice;

    }
}
