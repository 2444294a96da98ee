/*
 * Holds a plan id and a red-packet id, both strings set by the only constructor, as request
 * parameters.
 */
package com.teldeto.android.bean;

public class GetRedPacketParams extends BaseParams {

    public GetRedPacketParams(Params params) {
        this.params = params;
    }

    public static class Params {

        public Params(String planId , String redPacketId) {
            this.planId = planId;
            this.redPacketId = redPacketId;
        }

        public String planId;
        public String redPacketId;
    }
}
