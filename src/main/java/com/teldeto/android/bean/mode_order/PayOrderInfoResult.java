/*
 * Gson model of an order's payment details. The nested Result holds the order ids and numbers, the
 * old and new prices, the address, the remaining time, the status, the balance, the discount and
 * the payment address and type, all as strings. getIntRemainTime is the only value turned into a
 * number. orderContent lists one CourseInfo per item.
 */
package com.teldeto.android.bean.mode_order;

import com.teldeto.android.util.StringUtil;

import java.util.List;

/**
 * 订单支付相关信息返回数据
 */
public class PayOrderInfoResult extends com.teldeto.android.bean.Result {

    /**
     * Uses the nested Result type, which hides the base class, so the base class is written out in
     * full in the extends clause.
     */
    public Result result;

    public static class Result {

        public String orderName;
        public String orderNumber;
        public String orderId;
        public String orderOutTradeId;
        public String priceOld;
        public String price;
        public String address;//收货地址
        public String remainTimt;//剩余时间
        public String orderStatus;//订单状态
        public String orderTime;
        public String uniqueOrderId;
        public String userId;
        public String objectType;
        public String balance;//余额
        public String discountPrice;//优惠券价格
		public String payUrl;//帐单URL
		public String payType;//支付类型
        /**
         * One entry per ordered item, each with its own old, current and promoted price.
         */
        public List<CourseInfo> orderContent;

        /**
         * Parses remainTimt with StringUtil.toInt; for example "300" gives 300.
         */
        public int getIntRemainTime() {
            return StringUtil.toInt(remainTimt);
        }
    }

    public static class CourseInfo {

        public String subjectName;//课程科目
        public String pk_order_content;
        public String fk_order;
        public String object_type;
        public String object_id;
        public String price_old;
        public String price;
        public String price_promote;
        public String courseType;
        public String className;
        public String imgUrl;//课程图片地址
        public String teacherName;
        public String courstTitle;//课程标题
        public String classId;
    }
}
