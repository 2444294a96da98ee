/*
 * Request body for creating an order: the user id, the total discount, and one Course entry per
 * purchased object with its coupon codes.
 */
package com.teldeto.android.bean.mode_order;

import java.util.List;

/**
 * 创建订单请求数据
 */
public class AddOrderParams {

    public  String orderDiscountPrice;//订单优惠的总金额
    public  int userId;
    public  List<Course> objectArray;

    public static class Course {
        /**
         * Every Course defaults to type "course" unless the caller overwrites it.
         */
        public String objectType = "course";
        public String objectId;//课程id
        public int groupId;//集合的id
        /**
         * Several redemption codes can apply to one object, so a list is used.
         */
        public List<String> code;//优惠的兑换码
        public String ext;
        public String discount;
    }
}
