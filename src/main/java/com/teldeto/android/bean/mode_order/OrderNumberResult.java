/*
 * Gson model of the code number response: a code and how many digits it needs.
 */
package com.teldeto.android.bean.mode_order;

import com.teldeto.android.bean.Result;

/**
 * 获取优惠券兑换码返回数据
 */
public class OrderNumberResult extends Result {

    public ResultBean result;

    public static class ResultBean {
        public String scode;
        /**
         * The digit count arrives as a string.
         */
        public String num;//需要的多少位数
    }
}
