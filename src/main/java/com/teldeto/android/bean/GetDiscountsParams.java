/*
 * Sends a discount id together with the logged-in user id; both are private and set only at
 * construction.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

public class GetDiscountsParams extends BaseParams {
    public GetDiscountsParams(Params params) {
        this.params = params;
    }

    public static class Params{
        /**
         * Read once for each Params instance.
         */
        private int userId = UserManager.getInstance().getLoginUid();

        public Params(int discountId) {
            this.discountId=discountId;
        }

        private int discountId;
    }
}
