/*
 * Maps the response of the user's order list. result carries paging data and a list of orders, and
 * each order is one header (OrderInfoBean) plus the course items it contains
 * (OrderContentInfoBean). Only the order status and the remaining payment time can be changed
 * after the object is filled; everything else is read through getters.
 */
package com.teldeto.android.bean.mode_order;

import com.teldeto.android.bean.Entity;
import com.teldeto.android.bean.Result;
import java.util.List;

/**
 * 我的订单(ykuser/order)
 */
public class MyOrderResult extends Result {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean extends Entity {
        private int page;
        /**
         * total is a string while page and totalPage are ints, so a caller that needs the total as
         * a number must parse it.
         */
        private String total;
        private int totalPage;
        private List<DataBean> data;

        public int getPage() {
            return page;
        }

        public String getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<DataBean> getData() {
            return data;
        }
    }

    public static class DataBean extends Entity {
        private OrderInfoBean orderInfo;
        /**
         * The item type is OrderContentInfoBean, declared as a sibling of DataBean inside
         * MyOrderResult rather than nested in it.
         */
        private List<OrderContentInfoBean> orderContentInfo;

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public List<OrderContentInfoBean> getOrderContentInfo() {
            return orderContentInfo;
        }

        public static class OrderInfoBean extends Entity {
            private String orderId;
            private String orderSn;
            private String objectType;
            /**
             * initial, success, cancel, expired
             */
            private String orderStatus;
            /**
             * Prices are strings here and in OrderContentInfoBean, so this class does no number
             * handling or rounding on them.
             */
            private String price;
            /**
             * 剩余支付时间(秒)
             */
            private int remainTimt;

            public String getOrderId() {
                return orderId;
            }

            public String getOrderSn() {
                return orderSn;
            }

            public String getObjectType() {
                return objectType;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            /**
             * Together with setRemainTimt this is one of only two setters in the whole response,
             * so a displayed order can be updated in place without fetching the list again.
             */
            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getPrice() {
                return price;
            }

            public int getRemainTimt() {
                return remainTimt;
            }

            public void setRemainTimt(int remainTimt) {
                this.remainTimt = remainTimt;
            }
        }
    }

    public static class OrderContentInfoBean extends Entity {
        private String courseId;
        private String courseTitle;
        private String coursePrice;
        private String orgName;
        private int isSignUp;
        private int isrefund;

        public String getCourseId() {
            return courseId;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public String getCoursePrice() {
            return coursePrice;
        }

        public String getOrgName() {
            return orgName;
        }

        public int getIsSignUp() {
            return isSignUp;
        }

        public int getIsrefund() {
            return isrefund;
        }
    }
}
