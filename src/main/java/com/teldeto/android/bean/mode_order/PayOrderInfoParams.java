/*
 * Request body for the payment info of an order: the order type and id, plus the current login id
 * filled in when the object is built.
 */
package com.teldeto.android.bean.mode_order;

import com.teldeto.android.UserManager;

/**
 * 订单相关信息请求所需数据
 */
public class PayOrderInfoParams {

    public int orderType;//订单类型
    public String orderId;
    public int userId;

    public PayOrderInfoParams(int orderType, String orderId) {
        this.orderType = orderType;
        this.orderId = orderId;
        // Read at construction, so it is the user who is logged in at that moment.
        this.userId = UserManager.getInstance().getLoginUid();
    }
}
