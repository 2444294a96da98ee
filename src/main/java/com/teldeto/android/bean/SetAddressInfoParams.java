/*
 * Address request parameters: recipient, phone, address text and remark for a user, with two
 * constructors that differ only in addressId.
 */
package com.teldeto.android.bean;

public class SetAddressInfoParams extends BaseParams {
    public static class Params {
        public String userId;
        public String receiverUser;
        public String tel;
        public String addressStr;
        public String address;
        public String remark;
        public String addressId;

        /**
         * Passing addressId sets it along with every other field.
         */
        public Params(String addressId, String userId, String receiverUser, String tel,
                      String addressStr,String address,String remark) {
            this.addressId = addressId;
            this.userId = userId;
            this.receiverUser = receiverUser;
            this.tel = tel;
            this.addressStr = addressStr;
            this.address = address;
            this.remark=remark;
        }

        /**
         * Leaves addressId null; the other six fields are stored as given.
         */
        public Params(String userId, String receiverUser, String tel, String addressStr,
                      String address,String remark) {
            this.userId = userId;
            this.receiverUser = receiverUser;
            this.tel = tel;
            this.addressStr = addressStr;
            this.address = address;
            this.remark=remark;
        }

    }
}
