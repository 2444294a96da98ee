/*
 * Wraps the request for coupons usable on one object: the nested Params holds the object id and
 * user id and is kept in the inherited params field.
 */
package com.teldeto.android.bean.mode_order;

import com.teldeto.android.bean.BaseParams;

public class AvailableDiscountParams extends BaseParams {

    public AvailableDiscountParams(Params params) {
        super();
        this.params = params;
    }

    public static class Params {
        /**
         * Private and with no accessors in this class, so values can only be set through the
         * constructor.
         */
        private String objectId;
        private String userId;

        public Params(String objectId, String userId) {
            this.objectId = objectId;
            this.userId = userId;
        }
    }
}
