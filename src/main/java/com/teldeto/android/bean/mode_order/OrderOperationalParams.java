/*
 * Request pieces for cancelling an order or reporting a successful payment; the nested Params
 * pairs an order id with the logged-in user's id.
 */
package com.teldeto.android.bean.mode_order;

import com.teldeto.android.UserManager;
import com.teldeto.android.bean.BaseParams;

/**
 * 取消订单、支付成功数据
 */
public class OrderOperationalParams extends BaseParams {


    public OrderOperationalParams() {
        super();
    }

    public static class Params {

        public Params(String orderId) {
            this.orderId = orderId;
            // Appending "" turns the int login uid into a string, taken once when Params is built.
            this.userId = UserManager.getInstance().getLoginUid() + "";
        }

        public String orderId;
        public String userId;
    }
}
