/*
 * Gson model of the order info response: the total and item prices, an address, a flag for whether
 * a delivery address is needed, the course lines and redemption code data. Both nested classes
 * implement Serializable.
 */
package com.teldeto.android.bean.mode_order;

import com.teldeto.android.bean.Address;
import com.teldeto.android.bean.Result;

import java.io.Serializable;
import java.util.List;

/**
 * 获取订单信息返回数据
 */
public class OrderInfoResult extends Result {
    /**
     * 1:需要，0：不需要
     */
    public static final int NEED_ADDRESS = 1;

    public ResultBean result;

    public static class ResultBean implements Serializable{

        public String totalPrice;//总价
        public String thumbMed;
        public String title;//课程标题
        public String objectId;//课程对应的id
        public Address addressInfo;//地址和电话
        /**
         * Equals NEED_ADDRESS (1) for a physical course and 0 otherwise.
         */
        public int isAddress;//是否是实物课，实物课为1，其他为0
        public List<CourseInfo> courseInfo;
        public String code;//兑换码
        public String useLimit;
        public String disCodeId;
        /**
         * price and disPirce are read as doubles, while totalPrice is kept as a string.
         */
        public double price;
        public double disPirce;
    }

    public static class CourseInfo implements Serializable {
        public String className;//课程名称
        public String subjectName;//课程科目
        public String price; //课程原价
        public String title;//课程标题
    }
}
