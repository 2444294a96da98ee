/*
 * Describes the ip-info response. Gson's SerializedName ties the result, address and addressId
 * fields to the JSON keys of the same names.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

public class IpInfoResult extends Result {

    @SerializedName("result")
    public ResultEntity result;

    /**
     * Holds the address text and its numeric id.
     */
    public static class ResultEntity {
        @SerializedName("address")
        public String address; // 地址信息

        @SerializedName("addressId")
        public int addressId; // 地址id
    }
}
