/*
 * Holds a gift id, a user id and a gift count as int request parameters for BaseParams.
 */
package com.teldeto.android.bean;

public class ExchangeGiftParams extends BaseParams {
    public ExchangeGiftParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public int giftNum;
        public int uId;
        public int giftId;

        public Params(int giftId, int giftNum, int uId) {
            this.giftNum = giftNum;
            this.uId = uId;
            this.giftId = giftId;
        }
        /**
         * With this constructor giftNum keeps its default of 0.
         */
        public Params(int giftId , int uId) {
            this.uId = uId;
            this.giftId = giftId;
        }
    }
}
