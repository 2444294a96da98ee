/*
 * Wraps the paged request for the user's coupons. The nested Params combines the object id, the
 * page number, the page length and a status filter with the logged-in user id, and the outer
 * constructor stores it in the inherited params field.
 */
package com.teldeto.android.bean.mode_order;

import com.teldeto.android.UserManager;
import com.teldeto.android.bean.BaseParams;

public class MyCouponParams extends BaseParams {


    public MyCouponParams(Params params) {
        super();
        this.params = params;
    }

    public static class Params {
        private int userId;
        private String objectId;//课程id
        private int page;//分页
        private int length;//分页长度
        private int status;//优惠券状态

        /**
         * The argument order is object id, page, length, status; swapping page and length still
         * compiles because both are int.
         */
        public Params(String objectId, int page, int length, int status) {
            this.page = page;
            this.length = length;
            this.status = status;
            // The user id is not an argument and comes from the current login when Params is
            // built.
            this.userId = UserManager.getInstance().getLoginUid();
            this.objectId = objectId;
        }
    }
}
