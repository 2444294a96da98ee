/*
 * Wraps the request to redeem a code: the nested Params holds the code and the user id, and the
 * outer constructor stores it in the inherited params field.
 */
package com.teldeto.android.bean.mode_order;

import com.teldeto.android.bean.BaseParams;

public class ExchangeCodeParams extends BaseParams {


    public ExchangeCodeParams(Params params) {
        super();
        this.params = params;
    }

    public static class Params {
        private String code;
        private String userId;

        /**
         * The code comes first and the user id second; both are stored as given.
         */
        public Params(String code, String userId) {
            this.code = code;
            this.userId = userId;
        }
    }
}
