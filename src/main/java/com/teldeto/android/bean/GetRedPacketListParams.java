/*
 * Carries a plan id and objectType as request parameters.
 */
package com.teldeto.android.bean;

import com.teldeto.android.UserManager;

public class GetRedPacketListParams extends BaseParams {
    public GetRedPacketListParams(Params params) {
        this.params = params;
    }

    public static class Params {

        public Params(String planId) {
            this.planId = planId;
        }

        public String planId;
        /**
         * Filled with the logged-in uid, turned into a decimal string when Params is built.
         */
        public String objectType = UserManager.getInstance().getLoginUid()+"";
    }
}
