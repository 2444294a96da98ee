/*
 * Params carrying a single addressId string for a school request.
 */
package com.teldeto.android.bean;

public class SchoolParams extends BaseParams {

    public static class Params {
        public String addressId;

        public Params(String addressId) {
            this.addressId = addressId;
        }
    }
}
