/*
 * Gson target with two separately typed objects, result and ext, each mapping allPoint to an int.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

public class GiftExchangeBean extends Result{

    /**
     * result : {"allPoint":1000}
     * ext : {"allPoint":1000}
     */

    @SerializedName("ext")
    public Ext ext;
    @SerializedName("result")
    public ResultData result;


    /**
     * If allPoint is absent from the JSON, the field keeps its default of 0.
     */
    public static class ResultData {
        @SerializedName("allPoint")
        public int allPoint;
    }

    public static class Ext {
        @SerializedName("allPoint")
        public int allPoint;
    }
}
