/*
 * Holds server and stream strings, bound by Gson to the JSON keys of the same names.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 流信息
 */

public class StreamInfo extends Entity {

    @SerializedName("server")
    public String server;

    @SerializedName("stream")
    public String stream;
}
