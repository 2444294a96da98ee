/*
 * Gson bean for a stream's server and stream strings.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

public class StreamInfoEntity {

    @SerializedName("server")
    public String   server;

    @SerializedName("stream")
    public String   stream;
}
