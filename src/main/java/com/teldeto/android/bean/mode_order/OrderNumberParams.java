/*
 * Wraps the request for a redemption code number, made of an old code and a type, and stores it in
 * the inherited params field.
 */
package com.teldeto.android.bean.mode_order;

import com.teldeto.android.bean.BaseParams;

/**
 * 获取优惠券兑换码请求数据
 * scode:旧编码
 * type :类型
 */
public class OrderNumberParams extends BaseParams {


    public OrderNumberParams(Params params) {
        super();
        this.params = params;
    }

    public static class Params {
        public String scode;
        public int type;

        /**
         * Both values are stored unchanged; scode may be null.
         */
        public Params(String scode, int type) {
            this.scode = scode;
            this.type = type;
        }
    }
}
