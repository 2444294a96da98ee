/*
 * Request payload with an order id and a title, stored in the inherited params field for signing
 * and serialization.
 */
package com.teldeto.android.bean;

public class CheckAliPayParams extends BaseParams {

    public static class Params {
        public Params(String orderId, String title) {
            this.orderId = orderId;
            this.title = title;
        }

        public String orderId;
        public String title;

    }

    public CheckAliPayParams(Params params) {
        this.params = params;
    }
}
