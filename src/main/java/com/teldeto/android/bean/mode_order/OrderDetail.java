/*
 * Gson model of the short summary returned after an order is created: the order id, the order
 * number and the price.
 */
package com.teldeto.android.bean.mode_order;

import com.teldeto.android.bean.Base;
import com.teldeto.android.util.NumberUtil;

//创建订单后，返回概略信息的实例类
public class OrderDetail extends com.teldeto.android.bean.Result {

    public Result result;

    public static class Result extends Base {
        public String orderId;//订单id
        public String orderNumber;//订单号
        public String price;//金额

        /**
         * Turns the price string into a double with NumberUtil.stringToDouble; for example "99.00"
         * gives 99.0.
         */
        public double getDoublePrice() {
            return NumberUtil.stringToDouble(price);
        }
    }
}
