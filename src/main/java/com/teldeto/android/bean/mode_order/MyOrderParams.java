/*
 * Wraps the paged request for the user's orders, with page number, page size, user id and status,
 * and stores it in the inherited params field.
 */
package com.teldeto.android.bean.mode_order;

import com.teldeto.android.bean.BaseParams;

/**
 * 我的订单请求数据
 */
public class MyOrderParams extends BaseParams {

    public MyOrderParams(Params params) {
        super();
        this.params = params;
    }

    public static class Params {
        public int page;//当前页数
        public int length;//每页长度
        public String uid;//用户id
        public String status;//订单状态

        /**
         * The caller supplies uid here as a string instead of it being read from UserManager, so
         * it must already be the right user.
         */
        public Params(int page, int length, String uid, String status) {
            this.page = page;
            this.length = length;
            this.status = status;
            this.uid = uid;
        }
    }
}
