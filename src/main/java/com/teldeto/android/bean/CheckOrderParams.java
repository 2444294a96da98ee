/*
 * Request payload carrying one unique order id, set as BaseParams params.
 */
package com.teldeto.android.bean;

// 验证订单状态
public class CheckOrderParams extends BaseParams {

    public static class Params {
        public Params(String uniqueOrderId) {
            this.uniqueOrderId = uniqueOrderId;
        }

        public String uniqueOrderId;

    }

    public CheckOrderParams(Params params) {
        this.params = params;
    }
}
