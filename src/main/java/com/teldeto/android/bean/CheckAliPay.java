/*
 * Response whose result carries a sign string and an order info string.
 */
package com.teldeto.android.bean;

public class CheckAliPay extends Result {


    public ResultBean result;

    public static class ResultBean {
        public String sign;
        public String orderInfo;
    }
}
