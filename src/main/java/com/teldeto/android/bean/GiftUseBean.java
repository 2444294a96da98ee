/*
 * Gson target with two separately typed objects, result and ext, each mapping giftNum to an int.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

public class GiftUseBean extends Result{

    /**
     * result : {"giftNum":11}
     * ext : {"giftNum":11}
     */

    @SerializedName("ext")
    public Ext ext;
    @SerializedName("result")
    public ResultData result;



    /**
     * If giftNum is absent from the JSON, the field keeps its default of 0.
     */
    public static class ResultData {
        @SerializedName("giftNum")
        public int giftNum;
    }

    public static class Ext {
        @SerializedName("giftNum")
        public int giftNum;
    }
}
